/*
 * Feedback screen that lets the user type a complaint, submits it to the server, and offers a
 * hotline call from the title bar. A TextWatcher toggles a hint overlay depending on whether the
 * input is empty. On submit the text is put into a JSON map, encoded with EncryptUtils, signed
 * with MD5Utils, and posted with the stored token. The reply is decoded in the reverse order: its
 * result field is parsed as GBase, the GBase data is decoded, and that text is parsed as
 * GBaseJson, whose code decides the message shown. MobclickAgent page tracking is paired across
 * onResume and onPause.
 */
package com.solrevo.hunpopo.task.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GBaseJson;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.registration.MyCustomDialog;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 申诉
 */
public class AppealActivity extends BaseActivity implements View.OnClickListener {

    private EditText appealEvalution;
    private RelativeLayout appealHint;
    private TextView submit;
    private TextView titleText;
    private ImageView back;
    /**
     * One request object is reused for every submission made from this screen.
     */
    private BaseRequest request = new BaseRequest();
    /**
     * Kept as a field so the positive-button callback can dismiss the dialog after starting the
     * call.
     */
    private MyCustomDialog callDialog;
    private MyCustomDialog successDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same order as the other title-bar screens: request the custom title, set content, then
        // supply the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_appeal);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈页面"); // 保证在每个页面中正确调用
        MobclickAgent.onPause(this);
    }

    private void initView(){
        titleText = (TextView)findViewById(R.id.title_name);
        titleText.setText("意见反馈");
        back = (ImageView)findViewById(R.id.back_iv);
        back.setOnClickListener(this);
        // The call button in the shared title layout is made visible only on this screen and
        // routed to onClick.
        findViewById(R.id.title_call).setVisibility(View.VISIBLE);
        findViewById(R.id.title_call).setOnClickListener(this);

        appealEvalution = (EditText)findViewById(R.id.appeal_evalution);
        appealEvalution.setSingleLine(false);
        appealEvalution.addTextChangedListener(mTextWatcher);

        appealHint = (RelativeLayout) findViewById(R.id.appeal_hint);
        submit = (TextView) findViewById(R.id.appeal_submit);
        submit.setOnClickListener(this);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Hides the hint on any edit, including deletions; afterTextChanged shows it again
            // when the result is empty. For example, deleting the last character hides the hint
            // and then shows it again once the length is 0.
            appealHint.setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.toString().length();
            if (len == 0) {
                appealHint.setVisibility(View.VISIBLE);
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.appeal_submit:
                // isBlank also rejects text made only of whitespace, such as "   ", so no request
                // is sent for it.
                if(StringUtils.isBlank(appealEvalution.getText().toString())){
                    MyToastUtils.showShort(AppealActivity.this,"请填写申诉内容");
                } else {
                    final String mobile = (String)MySPUtils.get(this,"mobile","");
                    // LinkedHashMap keeps insertion order for the JSON output; the map holds a
                    // single fbContent key.
                    Map<String,String> map = new LinkedHashMap<String, String>();
                    map.put("fbContent",appealEvalution.getText().toString());
                    String data = JsonUtils.mapToJson(map);
                    String postData = EncryptUtils.encodeStr(data);
                    // The signature is computed over the encoded payload, not the raw JSON, so the
                    // encoding step must come first.
                    String sign = MD5Utils.sign(postData,"SIGN_KEY_PLACEHOLDER");
                    // Token is read from shared preferences and defaults to an empty string when
                    // none is stored.
                    final String token = (String)MySPUtils.get(this,"token","");
                    Params params = new Params();
                    params.put("serviceId","S_07_01");
                    params.put("data",postData);
                    params.put("sign",sign);
                    request.post("https://api.example/app/accept",token,params, new TaskRequestCallback(this){
                        @Override
                        protected void onComplete(ApiResult result) {
                            super.onComplete(result);
                            String str = (String)result.get("result");
                            // The response is unwrapped in two layers: the outer JSON carries an
                            // encoded data field, which is decoded and parsed again to read code
                            // and msg.
                            GBase json = new Gson().fromJson(str,GBase.class);
                            String data = EncryptUtils.decodeStr(json.getData());
                            GBaseJson baseJson = new Gson().fromJson(data,GBaseJson.class);
                            switch (baseJson.getCode()){
                                // Code 10000 is treated as success and clears the input, which in
                                // turn makes the watcher show the hint again.
                                case 10000:
                                    MyToastUtils.showShort(getApplicationContext(),"您的委屈我们会认真对待，稍后会跟您联系哟");
                                    appealEvalution.getText().clear();
                                    break;
                                default:
                                    // Any other code shows the server's own message to the user.
                                    MyToastUtils.showShort(AppealActivity.this, baseJson.getMsg());
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.title_call:
                // The dialog text shows the hotline together with its working hours, and the
                // buttons read call and cancel.
                callDialog = new MyCustomDialog(AppealActivity.this, R.style.Dialog_unblack, "400-000-0000\n\n(工作时间为10:00~21:00)", "拨打", "取消", new MyCustomDialog.OnCustomDialogListener() {
                    @Override
                    public void doPositive() {
                        Uri uri = Uri.parse("tel:" + "400-000-0000");
                        Intent it = new Intent(Intent.ACTION_CALL, uri);
                        // The call starts only when CALL_PHONE is already granted; otherwise
                        // nothing happens and the dialog stays open.
                        if (ActivityCompat.checkSelfPermission(AppealActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(it);
                            callDialog.dismiss();
                        }
                    }

                    @Override
                    public void doNegative() {

                    }

                    @Override
                    public void doHasEdit(String s) {

                    }
                });
                // A new dialog is created each time the call button is tapped.
                callDialog.show();
            default:
                break;
        }
    }
}
