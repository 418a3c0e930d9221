/*
 * Shows the marriage registration offices of a chosen city and county in a vertical list, fetched
 * from a server with an encrypted and signed request. onCreate wires up the views, prepares the
 * local city database and requests the default city. Each successful response rebuilds the list
 * adapter and the county popup. The city picker returns through onActivityResult and the county
 * popup through its item listener, and both call getData again, sharing the city and county
 * fields. Tapping an office's phone entry opens a confirm dialog or a dialog with several numbers,
 * and both dial with ACTION_CALL.
 */
package com.solrevo.hunpopo.registration;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.RegistrationDataBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.registration.adapter.CityAdapter;
import com.solrevo.hunpopo.registration.adapter.RegistrationAdapter;
import com.solrevo.hunpopo.registration.citylist.CityList;
import com.solrevo.hunpopo.registration.model.RegistrationData;
import com.solrevo.hunpopo.registration.pinyinutil.RegistrationDialog;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 结婚登记
 */
public class WeddingRegistration extends BaseActivity implements View.OnClickListener {

    private TextView location_text;
    private ImageView iv_registration_map;
    private ImageView iv_registration_back;
    private RelativeLayout rl_error_correction;
    /**
     * Rebuilt by every getCityPop call, so it always refers to the county popup created last.
     */
    private PopupWindow popupWindow;
    private RecyclerView rl_registration;
    private RegistrationAdapter adapter;
    private CityAdapter cityAdapter;
    private LinearLayoutManager manager;
    private TextView tv_area;
    private FrameLayout fl_registration_area;
    // 默认北京
    private String city = "北京市";
    // 默认北京市下的所有区
    private String county = "";
    /**
     * city and county form the current query, and an empty county asks for the whole city.
     * countyList feeds the county popup and registrationList feeds the office list; each
     * successful response replaces both.
     */
    private List<ToolsMarriageRegistration> countyList = new ArrayList<>();
    private List<ToolsMarriageRegistration> registrationList = new ArrayList<>();
    private BaseRequest request = new BaseRequest();
    private RegistrationData data;
    /**
     * Kept as a field so the anonymous listener in callPhone can dismiss the dialog it belongs to.
     */
    private MyCustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        location_text = (TextView) findViewById(R.id.home_location_text);
        iv_registration_map = (ImageView) findViewById(R.id.iv_registration_map);
        iv_registration_back = (ImageView) findViewById(R.id.iv_registration_back);
        rl_error_correction = (RelativeLayout) findViewById(R.id.rl_error_correction);
        tv_area = (TextView) findViewById(R.id.tv_area);
        fl_registration_area = (FrameLayout) findViewById(R.id.fl_registration_area);
        rl_registration = (RecyclerView) findViewById(R.id.rl_registration);
        // 使用线性布局管理器充当Recyclerview的布局
        manager = new LinearLayoutManager(WeddingRegistration.this);
        // 创建垂直显示
        manager.setOrientation(OrientationHelper.VERTICAL);
        rl_registration.setLayoutManager(manager);

        fl_registration_area.setOnClickListener(this);
        location_text.setOnClickListener(this);
        iv_registration_map.setOnClickListener(this);
        iv_registration_back.setOnClickListener(this);
        rl_error_correction.setOnClickListener(this);

        // 1.创建数据库文件
        SQLdm.openDatabase(WeddingRegistration.this);
        // 设置默认城市
        MySPUtils.put(WeddingRegistration.this, "RegistrationCity", "北京市");
        // 获取城市名字，请求该城市的结婚登记地点
        city = (String) MySPUtils.get(WeddingRegistration.this, "RegistrationCity", "北京市");
        // openDatabase above is called only for its side effect of copying the city database out
        // of the assets on first launch; the returned database is not kept. The default city is
        // written to preferences before it is read back, so city always starts as that default on
        // each creation, whatever was stored before.
        location_text.setText(city);

        // county is still empty here, so the first request covers every county of the default
        // city.
        getData(city, county);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each stretch the screen is visible is
        // timed as one page view.
        MobclickAgent.onPageStart ("结婚登记处页面"); //统计页面
        MobclickAgent.onResume (this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd ("结婚登记处页面");
        MobclickAgent.onPause (this);
    }

    /**
     * Creates a new adapter over the current registrationList on every call. getData calls it
     * after each successful response, so the click listeners are set again on each new adapter.
     */
    private void initRecycler() {
        adapter = new RegistrationAdapter(WeddingRegistration.this, registrationList);
        adapter.setOnItemClickLitener(new RegistrationAdapter.OnItemClickLitener() {
            @Override
            public void onServiceClick(View view, int position) {
            }

            @Override
            public void onPhoneClick(View view, int position) {
                final String phone1 = registrationList.get(position).getmPhone1();
                final String phone2 = registrationList.get(position).getmPhone2();
                final String phone3 = registrationList.get(position).getmPhone3();
                // How many numbers the office has decides what happens: nothing when phone1 is
                // null, a yes/no dial dialog when phone2 is null or empty, and the three-number
                // RegistrationDialog otherwise.
                if (phone1 == null) {
                    // 没有电话
                    return;
                }
                if (phone2 == null || phone2.length() == 0) {
                    // 只显示一个电话
                    if (getPhoneNum(phone1).length() != 0) {
                        // Digits are pulled out of the free-form text, and if none remain the raw
                        // text is shown as a toast instead of dialing. The confirm dialog shows
                        // phone1 as its title but dials only the extracted digits.
                        callPhone(phone1, "tel:" + getPhoneNum(phone1));
                    } else {
                        Toast.makeText(WeddingRegistration.this, phone1, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 显示多个电话
                    RegistrationDialog registrationDialog = new RegistrationDialog(WeddingRegistration.this, phone1, phone2, phone3, new RegistrationDialog.OnPhoneDialogListener() {
                        @Override
                        public void callPhone3() {
                            //跳转Uri设置
                            Uri uri = Uri.parse("tel:" + getPhoneNum(phone3));
                            //设置intent的动作为，激活系统的拨号组件
                            Intent it = new Intent(android.content.Intent.ACTION_CALL, uri);
                            // ACTION_CALL needs the CALL_PHONE permission. Without it the tap does
                            // nothing, here and in the two callbacks below, and no permission
                            // request is made.
                            if (ActivityCompat.checkSelfPermission(WeddingRegistration.this, permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(it);
                            }
                        }

                        @Override
                        public void callPhone2() {
                            //跳转Uri设置
                            Uri uri = Uri.parse("tel:" + getPhoneNum(phone2));
                            //设置intent的动作为，激活系统的拨号组件
                            Intent it = new Intent(android.content.Intent.ACTION_CALL, uri);
                            if (ActivityCompat.checkSelfPermission(WeddingRegistration.this, permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(it);
                            }
                        }

                        @Override
                        public void callPhone1() {
                            //跳转Uri设置
                            Uri uri = Uri.parse("tel:" + getPhoneNum(phone1));
                            //设置intent的动作为，激活系统的拨号组件
                            Intent it = new Intent(android.content.Intent.ACTION_CALL, uri);
                            if (ActivityCompat.checkSelfPermission(WeddingRegistration.this, permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(it);
                            }
                        }
                    });
                    registrationDialog.show();
                }
            }

            @Override
            public void onAddressClick(View view, int position) {
            }
        });
        rl_registration.setAdapter(adapter);
    }

    /**
     * title is the text shown in the dialog and num is the full tel: URI; the dialog uses the
     * phone icon and yes/no buttons.
     */
    private void callPhone(String title, final String num) {
        dialog = new MyCustomDialog(WeddingRegistration.this,
                R.style.Dialog_unblack, R.drawable.dialog_phone, title, "是", "否",
                new MyCustomDialog.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        //跳转Uri设置
                        Uri uri = Uri.parse(num);
                        //设置intent的动作为，激活系统的拨号组件
                        Intent it = new Intent(android.content.Intent.ACTION_CALL, uri);
                        // The dialog is dismissed here only when the call starts. MyCustomDialog
                        // also dismisses after doPositive, because this dialog has a negative
                        // button.
                        if (ActivityCompat.checkSelfPermission(WeddingRegistration.this, permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivity(it);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String s) {

                    }
                });
        dialog.show();
    }


    // 提取字符串中的号码数字
    private String getPhoneNum(String phone) {
        // Each match is a run of digits with at most one trailing comma, and the matches are
        // joined, so every other character is dropped. For example, "010-1234 5678" matches "010",
        // "1234" and "5678", giving "01012345678"; text with no digits gives an empty string.
        Pattern p = Pattern.compile("[0-9]+\\,?");
        Matcher m = p.matcher(phone);
        String res = "";
        while (m.find()) {
            String digits = m.group();
            System.out.println("res =" + digits);
            res += digits;
        }
        return res;
    }


    /**
     * 请求结婚登记处数据
     */
    private void getData(String city, String county) {
        // LinkedHashMap keeps mCity before mCounty, so the same query always produces the same
        // JSON text, and with it the same encrypted data and signature.
        Map<String, String> map = new LinkedHashMap ();
        map.put ("mCity", city);
        map.put ("mCounty", county);
        String mapString = JsonUtils.mapToJson (map);
        // 加密数据
        String postData = EncryptUtils.encodeStr (mapString);
        // 签名数据
        String postSign = MD5Utils.sign (postData, "YOUR_SIGN_KEY");
        // 获取post数据的参数列表
        Params params = new Params ();
        // The JSON is encrypted first, and the signature is computed over the encrypted text. The
        // server receives both as data and sign under this serviceId.
        params.put ("serviceId", "S_06_01");
        params.put ("data", postData);
        params.put ("sign", postSign);
        this.request.post ("http://api.example/app/accept", params, new TaskRequestCallback (this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete (result);
                String datas = (String) result.get ("result");
                GBase base = new Gson ().fromJson (datas, GBase.class);
                // The response carries the same pair. Its data is checked against its sign and
                // decrypted only if they match; a mismatch leaves the screen unchanged and shows
                // no message.
                boolean verified = MD5Utils.verify (base.getData (), base.getSign (), "YOUR_SIGN_KEY");
                if (verified) {
                    String json = EncryptUtils.decodeStr (base.getData ());
                    RegistrationDataBean registration = new Gson ().fromJson (json, RegistrationDataBean.class);
                    // Code 10000 means success; any other code shows the server's msg as a short
                    // toast.
                    switch (registration.getCode ()) {
                        case 10000:
                            if (registration.getData () != null) {
                                RegistrationData registrationData = registration.getData ();
                                countyList = registrationData.getCountyList ();
                                // An extra first entry with an empty county is inserted into the
                                // server's list, so picking it in the popup requests the whole
                                // city again.
                                countyList.add (0, new ToolsMarriageRegistration ("", "不限区域"));
                                registrationList = registrationData.getMarriageList ();
                                // initRecycler and getCityPop must run before setList and
                                // setCountyList, because they create the adapter and cityAdapter
                                // that those lines use. getCityPop also shows the popup, which the
                                // next line closes again.
                                initRecycler ();
                                getCityPop ();
                                popupWindow.dismiss ();
                                adapter.setList (registrationList);
                                cityAdapter.setCountyList (countyList);
                                adapter.notifyDataSetChanged ();
                                cityAdapter.notifyDataSetChanged ();
                                Log.i ("0601", "onComplete: 任务获取成功");
                            }
                            break;

                        default:
                            MyToastUtils.showShort (WeddingRegistration.this, registration.getMsg());
                            break;
                    }

                }
            }
        });

    }

    /**
     * 接收城市回传过来的城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 from the city list is handled, and requestCode is not checked. A new
        // city resets the query to the whole city and relabels the area field.
        if (data != null) {
            switch (resultCode) {
                case 2:
                    location_text.setText(data.getStringExtra("city"));
                    city = data.getStringExtra("city");
                    getData(city, "");
                    tv_area.setText("不限区域");
                    location_text.setText(city);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_location_text:
                Intent intent = new Intent(WeddingRegistration.this, CityList.class);
                // Request code 1 is never compared on return; onActivityResult uses the result
                // code alone.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_registration_back:
                finish();
                break;
            case R.id.fl_registration_area:
                // countyList starts as an empty list, so before any response the popup opens with
                // no entries.
                if (countyList != null) {
                    getCityPop();
                }
                break;
            case R.id.rl_error_correction:
                // Reuses the phone dialog with a fixed number for the error-correction row; the
                // title text also carries the service hours.
                callPhone("100-0000-0000\n\n服务时间（10:00~21:00)", "tel:10000000000");
                break;
            default:
                break;
        }
    }

    private void getCityPop() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.registrationg_country_popupwindow, null);
        contentView.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);


        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The activity window is dimmed to 70% opacity while the popup is open. The dismiss
        // listener below sets it back to 1, so full opacity returns however the popup closes.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        //在dismess中恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        ListView listView = (ListView) contentView.findViewById(R.id.lv_country_list);
        // cityAdapter is recreated over the current countyList on each call, and getData depends
        // on this to refresh the county list after a response.
        cityAdapter = new CityAdapter(WeddingRegistration.this, countyList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击获取当前数据，提醒后台获取
                county = countyList.get(position).getmCounty();
                // The chosen entry's county becomes both the query and the label, so an item tap
                // starts a new request before the popup closes.
                getData(city, county);
                tv_area.setText(countyList.get(position).getmCounty());
                popupWindow.dismiss();
            }
        });
        // The popup is shown just below the area label, 10 pixels lower, and spans the full width.
        listView.setAdapter(cityAdapter);
        // 设置popwindow可以当焦点点击
        popupWindow.setFocusable(true);
        // 在tv_area下方弹出并设置偏移量
        popupWindow.showAsDropDown(tv_area, 0, 10);
    }

}
