/*
 * Personal-centre screen that shows the stored avatar, nickname, wedding date and service phone,
 * and lets the user change them. Nickname, avatar URL and wedding date are sent as a one-key JSON
 * map that is encoded with EncryptUtils, signed with MD5Utils and posted with the stored token.
 * The reply's result is read as GBase, its data decoded and parsed, and code 10000 counts as
 * success. On success the value is written to MySPUtils under the keys setView reads ("nickname",
 * "userImg", "marry"), and name and avatar also go to the community SDK.
 */
package com.solrevo.hunpopo.task.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.mbase.monch.view.MImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.ChangeUserInfoBean;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.HeadImage;
import com.solrevo.hunpopo.bean.SetWeedingTimeBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.community.comm.ui.activities.MyFansActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.MyFavoriteActivity;
import com.solrevo.hunpopo.custom.wheelview.NumericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.OnWheelScrollListener;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.newinterface.SettingActivity;
import com.solrevo.hunpopo.registration.MyCustomDialog;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.DateUtils;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.solrevo.hunpopo.utils.client.NetworkUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Picture picking is inherited: startCamera and startAlbum come from AppPictureFragment, and the
 * overridden getCameraAbsolutePath, getCrop and resultPhotoPath plug into that flow.
 */
public class PersonalFragment extends AppPictureFragment {
    /**
     * Bound by PersonalFragment$$ViewInjector during ButterKnife.inject and nulled again by
     * ButterKnife.reset, so these fields hold views only between onCreateView and onDestroyView.
     */
    @InjectView(R.id.nickname_text)
    TextView nicknameText;
    @InjectView(R.id.set_nickname_btn)
    LinearLayout setNicknameBtn;
    @InjectView(R.id.nickname_edit)
    EditText nicknameEdit;
    @InjectView(R.id.confirm_nickname)
    Button confirmNickname;
    @InjectView(R.id.nickname_layout)
    FrameLayout nicknameLayout;
    @InjectView(R.id.marry_time)
    TextView marryTime;
    @InjectView(R.id.personal_topic)
    FrameLayout personalTopic;
    @InjectView(R.id.personal_attention)
    FrameLayout personalAttention;
    @InjectView(R.id.personal_customer)
    FrameLayout personalCustomer;
    @InjectView(R.id.personal_setting)
    FrameLayout personalSetting;

    @InjectView(R.id.user_head)
    MImageView userHead;
    @InjectView(R.id.customer_phone)
    TextView customerPhone;

    /**
     * Last date read from the wheels when a scroll ends: year is the item index plus 2015, month
     * and day are the index plus 1.
     */
    private int n_year;
    private int n_month;
    private int n_day;
    /**
     * Created in getDataPick. The scroll listener reads all three, so it must only fire after they
     * exist.
     */
    private WheelView2 year;
    private WheelView2 month;
    private WheelView2 day;
    /**
     * Last nickname known to be saved. The confirm handler compares the edit text with it and
     * skips the request when they match.
     */
    private String oldNickName;
    private LayoutInflater mInflater;
    /**
     * Wedding date as yyyy-MM-dd text. setView seeds it (with today when none is stored) and a
     * confirmed picker choice replaces it; getDataPick splits it on '-' to preset the wheels.
     */
    private String completeTime;
    private Calendar c;
    private int curYear;
    private String selectDate;
    private int curMonth;
    private int curDate;
    private String curData;
    /**
     * Milliseconds for the last confirmed pick and for today at local midnight. Both start at 0,
     * so the first getDataPick sees a zero difference and uses completeTime.
     */
    private long selectTime;
    private long curTime;

    @OnClick(R.id.personal_setting)
    public void clickSetting() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.set_nickname_btn)
    public void clickSetNickname() {
        // noNickname stays true unless setView found a stored name, so the edit box is prefilled
        // only with a real nickname and not with whatever the label holds otherwise.
        if (!noNickname) {
            nicknameEdit.setText(nicknameText.getText().toString());
        }
        // Swaps the read-only row for the inline editor; the confirm handler swaps them back.
        setNicknameBtn.setVisibility(View.GONE);
        nicknameLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.confirm_nickname)
    public void clickConfirmNickname() {
        //保存该用户昵称
        String nickString = nicknameEdit.getText().toString();
        // Order of checks: blank input gives a toast, and an unchanged name just closes the editor
        // with no request. A name rejected by CheckEditText.RegexName gives a toast, and only a
        // new valid name reaches setNickName.
        if (StringUtils.isNotBlank(nickString)) {
            if (!StringUtils.equals(oldNickName, nickString)) {
                if (CheckEditText.RegexName(nickString)) {
                    setNickName();
                } else {
                    MyToastUtils.showShort(getActivity(), "昵称不能包含特殊字符,请重新输入");
                }
            } else {
                setNicknameBtn.setVisibility(View.VISIBLE);
                nicknameLayout.setVisibility(View.GONE);
            }
        } else {
            MyToastUtils.showShort(getActivity(), "昵称不能为空");
        }
    }

    @OnClick(R.id.marry_time)
    public void clickMarryTime() {
        Intent intent = new Intent(getActivity(), SetWeedingTimeActivity.class);
        intent.putExtra("from", 5);
        // A stored marry value equal to the default means no wedding date was saved, and the
        // target screen then receives isLogin false.
        String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
        if (StringUtils.equals("2030-01-01", marryTime)) {
            intent.putExtra("isLogin", false);
        } else {
            intent.putExtra("isLogin", true);
        }
        startActivity(intent);
    }

    @OnClick(R.id.user_head)
    public void clickUserHead() {
        getphoto();
    }

    @OnClick(R.id.personal_customer)
    public void clickCustomer() {
        showCallDialog();
    }

    @OnClick(R.id.personal_topic)
    public void clickTopic() {
        Intent intent = new Intent(getActivity(), MyFavoriteActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.personal_attention)
    public void clickAttention() {
        Intent intent = new Intent(getActivity(), MyFansActivity.class);
        startActivity(intent);
    }

    int mMaxLenth = 10;
    /**
     * Set when any WheelView2 scroll starts. The picker's confirm button validates and saves only
     * when this is true; otherwise it just closes the popup.
     */
    private Boolean isScroll = false;
    /**
     * Shared by all three picker wheels; only the WheelView2 callbacks change state.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }

        @Override
        public void onScrollingStarted(WheelView2 wheel) {
            isScroll = true;
        }

        @Override

        public void onScrollingFinished(WheelView2 wheel) {
            // the year wheel starts at 2015
            n_year = year.getCurrentItem() + 2015;
            n_month = month.getCurrentItem() + 1;
            // Rebuilds the day wheel for the new year and month before the day is read. For
            // example, moving to month 2 of a year divisible by 4 gives days 1 to 29.
            initDay(n_year, n_month);
            n_day = day.getCurrentItem() + 1;
        }
    };
    /**
     * One BaseRequest instance serves every post in this fragment.
     */
    private BaseRequest request = new BaseRequest();
    private boolean noNickname = true;
    /**
     * Kept in a field so the dialog's own listener callbacks can dismiss it.
     */
    private MyCustomDialog dialog;
    private Uri uri;
    CommUser mUser;
    private CommunitySDK nCommunitySDK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are injected before setView, which reads them. The community SDK handle and the
        // inflater are kept for later name and avatar sync and for inflating the picker.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.inject(this, view);
        nCommunitySDK = CommunityFactory.getCommSDK(getActivity());
        mInflater = inflater;
        setView();
        return view;
    }

    /**
     * Fills the screen from MySPUtils. Avatar URL and nickname are applied only when non-blank,
     * and the wedding label only when a date other than the default is stored.
     */
    public void setView() {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String userImgUrl = (String) MySPUtils.get(getActivity(), "userImg", "");
        if (StringUtils.isNotBlank(userImgUrl)) {
            userHead.setUrl(userImgUrl);
        }
        String nickname = (String) MySPUtils.get(getActivity(), "nickname", "");
        if (StringUtils.isNotBlank(nickname)) {
            noNickname = false;
            nicknameText.setText(nickname);
        }
        String time = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
        if (StringUtils.equals(time, "2030-01-01")) {
            // With no stored date, completeTime starts as today so the picker opens on the current
            // day, and the wedding label keeps its layout text.
            time = sdf.format(mCalendar.getTime());
        } else {
            marryTime.setText("婚期 " + DateUtils.changeDateToCompare(time));
        }
        completeTime = time;
        // Read back from the label, so it equals the stored nickname when one exists.
        oldNickName = nicknameText.getText().toString();
        customerPhone.setText("123-4567-8900");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; anything that touches them after this sees null.
        ButterKnife.reset(this);
    }

    private void showCallDialog() {
        dialog = new MyCustomDialog(getActivity(), R.style.Dialog_unblack, R.mipmap.contact_service_icon, "是否联系客服人员？", "", "是", "否",
                new MyCustomDialog.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        uri = Uri.parse("tel:123-4567-8900");
                        // ACTION_CALL dials straight away rather than opening the dialer, which
                        // Android allows only with the CALL_PHONE permission.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, uri);
                        startActivity(callIntent);
                        dialog.dismiss();
                    }

                    @Override
                    public void doNegative() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doHasEdit(String content) {

                    }
                });
        dialog.show();
    }

    /**
     * 设置昵称
     */
    private void setNickName() {
        // The new name goes out as a one-entry JSON map under userNickNm. The same encoded
        // postData is both the data field and the input to the signature.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userNickNm", nicknameEdit.getText().toString());
        String mapString = JsonUtils.mapToJson(map);
        final String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params params = new Params();
        params.put("serviceId", "S_01_06");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The reply is nested: result is JSON for GBase, whose data must be decoded before
                // it parses as ChangeUserInfoBean.
                String data = (String) result.get("result");
                GBase base = new Gson().fromJson(data, GBase.class);
                String json = EncryptUtils.decodeStr(base.getData());
                ChangeUserInfoBean changeUserInfoBean = new Gson().fromJson(json, ChangeUserInfoBean.class);
                switch (changeUserInfoBean.getCode()) {
                    // Code 10000 means saved. The label, oldNickName and editor visibility are
                    // updated, and the name is pushed to the community SDK under the stored
                    // userId. The nickname is then persisted so setView shows it next time.
                    case 10000:
                        nicknameText.setText(nicknameEdit.getText().toString());
                        oldNickName = nicknameEdit.getText().toString();
                        setNicknameBtn.setVisibility(View.VISIBLE);
                        nicknameLayout.setVisibility(View.GONE);
                        mUser = new CommUser();
                        mUser.id = (String) MySPUtils.get(getActivity(), "userId", "");
                        mUser.name = nicknameEdit.getText().toString();
                        commitUmengUserName(mUser);
                        MySPUtils.put(getActivity(), "nickname", nicknameEdit.getText().toString());
                        break;
                    // Any other code leaves the editor open and shows the server's message.
                    default:
                        MyToastUtils.showShort(getActivity(), changeUserInfoBean.getMsg());
                        break;
                }
            }
        });
    }

    PopupWindow menuWindow;

    /**
     * Dims the activity window to 0.7 alpha while the popup is centred over v. The dismiss
     * listener restores full opacity and clears menuWindow.
     */
    private void showPopwindow(View v) {
        menuWindow = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        backgroundAlpha(0.7f);
        menuWindow.setFocusable(true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        menuWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        menuWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                menuWindow = null;
            }
        });
    }

    /**
     * Replaces the day wheel's adapter with days 1 to getDay(year, month), formatted with two
     * digits.
     */
    private void initDay(int arg1, int arg2) {
        day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
    }

    /**
     * Month length by calendar month, with a year counted as leap when year % 4 is 0. For example,
     * month 2 gives 29 in 2028 and 28 in 2027, month 4 gives 30 and month 12 gives 31.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Changes the alpha of the whole activity window, so it stays dimmed until a later call passes
     * 1f.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds the wedding date picker: presets three wheels from a chosen date and wires the close
     * and confirm buttons. Both buttons dismiss menuWindow, so the view has to be shown in that
     * popup before they are pressed.
     */
    private View getDataPick() {
        // custome_Time in the setTime preferences becomes true after a confirmed pick and is
        // cleared by the close button. While it is true, the wheels start from completeTime.
        Boolean custome_Time = SPUtils.getInstance(getActivity(), "setTime").getBoolean("custome_Time", false);

        if (!custome_Time) {
            // Without that flag, completeTime is still used when the last confirmed pick was not
            // earlier than today; otherwise the wheels start on today's date.
            if (selectTime - curTime >= 0) {
                String[] split = completeTime.split("-");
                curYear = Integer.parseInt(split[0]);
                Log.e("curYear", curYear + "=====curYear===");
                curMonth = Integer.parseInt(split[1]);
                curDate = Integer.parseInt(split[2]);
            } else {
                c = Calendar.getInstance();
                curYear = c.get(Calendar.YEAR);
                curMonth = c.get(Calendar.MONTH) + 1;
                curDate = c.get(Calendar.DATE);
            }
        } else {
            String[] split = completeTime.split("-");
            curYear = Integer.parseInt(split[0]);
            Log.e("curYear", curYear + "=====curYear===");
            curMonth = Integer.parseInt(split[1]);
            curDate = Integer.parseInt(split[2]);
        }
        View view = mInflater.inflate(R.layout.finish_time, null);
        year = (WheelView2) view.findViewById(R.id.year);
        // Year items run from 2015 to ten years past the current year, so item i stands for 2015 +
        // i. The month and day wheels wrap around.
        year.setAdapter(new NumericWheelAdapter(2015, Calendar.getInstance().get(Calendar.YEAR) + 10));
        year.addScrollingListener(scrollListener);
        month = (WheelView2) view.findViewById(R.id.month);
        month.setAdapter(new NumericWheelAdapter(1, 12));
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        day = (WheelView2) view.findViewById(R.id.day);
        initDay(curYear, curMonth);
        day.setCyclic(true);
        day.addScrollingListener(scrollListener);
        // Each preset turns a value into an index: for example, year 2026 becomes item 11, month 5
        // item 4 and day 20 item 19.
        year.setCurrentItem(curYear - 2015);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as text, the lower bound the confirm button checks a pick against.
        curData = sdf.format(Calendar.getInstance().getTime());
        TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
        tv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without confirming clears custome_Time, so the next picker falls back to
                // the rule based on selectTime and curTime.
                SPUtils.getInstance(getActivity(), "setTime").saveData("custome_Time", false);
                menuWindow.dismiss();
            }
        });
        TextView tv_pop_confrim = (TextView) view.findViewById(R.id.tv_pop_confrim);
        tv_pop_confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the date without zero padding, so items 11, 2 and 8 give 2026-3-9.
                // SimpleDateFormat parsing still accepts single-digit month and day.
                selectDate = (year.getCurrentItem() + 2015) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf.parse(selectDate);
                    Date date1 = sdf.parse(curData);
                    selectTime = date.getTime();
                    curTime = date1.getTime();
                    Log.e("TAG", selectTime + "selectTime");
                    Log.e("TAG", curTime + "curTime");


                    // Only after a wheel was scrolled: a date before today shows a toast, and no
                    // network shows a toast and keeps the popup open. Otherwise the pick is stored
                    // in the setTime preferences, sent by setMarryTime, and the popup closes.
                    if (isScroll) {
                        if (selectTime - curTime >= 0) {
                            completeTime = selectDate;
                            if (NetworkUtils.checkNetworkAvailable(getActivity())) {
                                SPUtils.getInstance(getActivity(), "setTime").saveData("custome_Time", true);
                                int myYear = year.getCurrentItem() + 2015;
                                int myMonth = month.getCurrentItem() + 1;
                                int myDay = day.getCurrentItem() + 1;
                                SPUtils.getInstance(getActivity(), "setTime").saveData("custome_Year", myYear);
                                SPUtils.getInstance(getActivity(), "setTime").saveData("custome_Month", myMonth);
                                SPUtils.getInstance(getActivity(), "setTime").saveData("custome_Day", myDay);
                                setMarryTime();
                                menuWindow.dismiss();
                            } else {
                                Toast.makeText(getActivity(), "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "当前时间不可选", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        menuWindow.dismiss();
                    }
                } catch (ParseException e) {
                    // A failed parse is only logged and the popup stays open.
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    /**
     * 设置结婚时间
     */
    private void setMarryTime() {
        // Sends selectDate as the marry value under service S_01_10, encoded and signed the same
        // way as the nickname.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("marry", selectDate);
        String mapString = JsonUtils.mapToJson(map);
        String code = EncryptUtils.encodeStr(mapString);
        String sign = MD5Utils.sign(code, "SIGN_KEY_PLACEHOLDER");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params postParams = new Params();
        postParams.put("serviceId", "S_01_10");
        postParams.put("data", code);
        postParams.put("sign", sign);
        request.post("http://api.example/app/accept", token, postParams, new TaskRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase base = new Gson().fromJson(data, GBase.class);
                String json = EncryptUtils.decodeStr(base.getData());
                Gson gson = new Gson();
                SetWeedingTimeBean setWeedingTimeBean = gson.fromJson(json, SetWeedingTimeBean.class);
                Log.e("TAG", result + "------");
                // Only on code 10000 is the date persisted under marry and shown in the label;
                // completeTime was already changed by the picker before the request.
                if (10000 == setWeedingTimeBean.getCode()) {
                    MySPUtils.put(getActivity(), "marry", selectDate);
                    marryTime.setText("婚期 " + DateUtils.changeDateToCompare(selectDate));
                } else {
                    MyToastUtils.showShort(getActivity(), setWeedingTimeBean.getMsg());
                }
            }
        });
    }

    private Dialog poudialog;
    private TextView openPhones, openCamera, cancel;

    /**
     * Shows a bottom sheet with three choices. The view with id openPhones is labelled for taking
     * a photo and starts the camera, openCamera is labelled for the album and starts the album,
     * and cancel only closes. Each choice dismisses the dialog after starting its action.
     */
    private void getphoto() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bottom_popup, null);
        openPhones = (TextView) view.findViewById(R.id.openPhones);
        openCamera = (TextView) view.findViewById(R.id.openCamera);
        cancel = (TextView) view.findViewById(R.id.cancel);

        openPhones.setText("拍照");
        openCamera.setText("相册");
        cancel.setText("取消");

        openPhones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera(null);
                poudialog.dismiss();
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlbum(null);
                poudialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poudialog.dismiss();
            }
        });
        // The listeners above read poudialog, which is assigned here before any of them can run
        // because the dialog is only shown afterwards.
        poudialog = new Dialog(getActivity(), R.style.processDialog);
        poudialog.setCanceledOnTouchOutside(true);
        poudialog.setContentView(view);
        poudialog.show();

        WindowManager windowManager = getActivity().getWindowManager();
        windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = poudialog.getWindow().getAttributes();

        // Window settings follow show so the sheet sits at the bottom, spans the full width and
        // uses the main_menu_animstyle animation.
        poudialog.getWindow().setGravity(Gravity.BOTTOM);
        poudialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        poudialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        poudialog.getWindow().setAttributes(lp);
    }

    @Override
    protected String getCameraAbsolutePath() {
        //调用系统相机时拍摄相片存储的路径
        return Environment.getExternalStorageDirectory().getPath() + "/hunpopo";
    }

    /**
     * Returns a Crop with cropping turned on for the inherited picture flow.
     */
    @Override
    protected Crop getCrop() {
        return new AppPictureFragment.Crop().setCrop(true);
    }

    /**
     * Ignores a blank path. Otherwise uploads the file along with the stored userId, or -1 when
     * none is stored, to a separate upload endpoint that takes plain parameters instead of the
     * encoded data used elsewhere.
     */
    @Override
    protected void resultPhotoPath(final ImageView v, final String photoPath) {
        if (StringUtils.isBlank(photoPath)) {
            return;
        }

        File file = new File(photoPath);
        Params params = new Params();
        params.put("serviceId", "JHBJ_USER_HEAD_ICON");
        params.put("id", (String) MySPUtils.get(getActivity(), "userId", "-1"));
        params.put("isNotZipImg", "true");
        params.put("file", file);
        request.post("http://203.0.113.10:8080/Upload/uploadServletDemo", params, new TaskRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                // The upload reply's result is HeadImage JSON, and result 0 means success. The
                // returned file URL is then saved to the profile through setUserImg and the local
                // photo is sent to the community SDK.
                HeadImage head = new Gson().fromJson(json, HeadImage.class);
                switch (head.getResult()) {
                    case 0:
                        setUserImg(head.getFile());
                        commitUmengImage(photoPath);
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(), head.getResultMeg());
                        break;
                }
            }
        });
    }

    /**
     * 更新头像
     */
    private void commitUmengImage(String path) {
        // Decodes the local photo file at full size and passes the Bitmap to the community SDK as
        // the new portrait.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        nCommunitySDK.updateUserProtrait(bitmap, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete(PortraitUploadResponse portraitUploadResponse) {

            }

        });
    }

    /**
     * 更新昵称
     */
    private void commitUmengUserName(CommUser user) {
        // Pushes the CommUser built in setNickName, carrying the stored userId and the new name,
        // to the community SDK.
        nCommunitySDK.updateUserProfile(user, new Listeners.CommListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(Response response) {

            }
        });
    }

    /**
     * 设置用户头像
     */
    private void setUserImg(final String url) {
        // Posts the uploaded image URL as userImg through the same S_01_06 service used for
        // nickname changes. Only on code 10000 does the avatar view load it and the URL get
        // persisted for setView.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userImg", url);
        String mapString = JsonUtils.mapToJson(map);
        final String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params params = new Params();
        params.put("serviceId", "S_01_06");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(getActivity()) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                GBase base = new Gson().fromJson(data, GBase.class);
                String json = EncryptUtils.decodeStr(base.getData());
                ChangeUserInfoBean changeUserInfoBean = new Gson().fromJson(json, ChangeUserInfoBean.class);
                switch (changeUserInfoBean.getCode()) {
                    case 10000:
                        userHead.setUrl(url);
                        MySPUtils.put(getActivity(), "userImg", url);
                        break;
                    default:
                        MyToastUtils.showShort(getActivity(), changeUserInfoBean.getMsg());
                        break;
                }
            }
        });
    }

    private void getUserImg() {

    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause must use the same page name so the analytics
        // tool can pair them.
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("个人中心"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
    }
}
