/*
 * Lets the user bind a new phone number to the account by requesting and then submitting a
 * verification code. The code button validates the typed number and posts a send-code request;
 * when the server answers with result 0, the shared TimeCount starts, relabelling the button each
 * second and keeping it unclickable for 60 seconds. Submit repeats the number checks, requires a
 * non-empty code, and posts number, code and the stored userId; result 0 saves the number under
 * "mobile" in preferences and closes the screen. Any other result shows the server's message.
 * onCreate must inject the views and create the timer before either click path runs.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.BaseBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.VersionUtil;

import org.apache.commons.lang3.StringUtils;

public class BindingPhoneActivity extends BaseActivity {

    @InjectView(R.id.binding_phone_edit)
    EditText bindingPhoneEdit;
    @InjectView(R.id.binding_validate_edit)
    EditText bindingValidateEdit;
    @InjectView(R.id.binding_validate_btn)
    Button bindingValidateBtn;
    @InjectView(R.id.binding_submit)
    Button bindingSubmit;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;

    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.title_name)
    TextView titleName;

    private MyCustomDialogTask dialog;
    /**
     * One request object serves both the send-code post and the binding post.
     */
    private BaseRequest request = new BaseRequest();
    /**
     * Created once in onCreate and started only from the send-code success callback; its ticks
     * drive the code button's label and clickability.
     */
    private TimeCount timeCount;

    @OnClick(R.id.title_left_btn)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.binding_validate_btn)
    public void clickValidate() {

        getValidate();
    }

    @OnClick(R.id.binding_submit)
    public void clickSubmit() {

        setBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.inject(this);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleName.setText("绑定电话");

        // Total 60000 ms with a 1000 ms interval, so onTick runs about once per second across
        // roughly sixty seconds before onFinish.
        timeCount = new TimeCount(60000, 1000);

    }

    private void getValidate() {


        // Checks run in order and stop at the first failure: a blank field gives the fill-in
        // toast, a false checkPhone leaves this method silent, a false checkPassword gives the
        // invalid-number toast, and only then is the code requested.
        String account = bindingPhoneEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        } else {

            if (CheckEditText.checkPhone(account, this)) {

                if (!CheckEditText.checkPassword(account)) {
                    ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");

                } else {
                    sendValidate();
                }
            }
        }

    }

    private void sendValidate() {

        Params params = new Params();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The TelephonyManager device id is sent as deviceToken with the send-code request.
        String deviceToken = tm.getDeviceId();

        // "mobile" carries the number already stored in preferences (empty when none), while
        // updateMobile below carries the typed new number; userId falls back to "-1" when nothing
        // is stored.
        params.put("mobile", (String) MySPUtils.get(BindingPhoneActivity.this, "mobile", ""));
        params.put("deviceType", "1");
        params.put("userId", (String) MySPUtils.get(this, "userId", "-1"));
        params.put("updateMobile", bindingPhoneEdit.getText().toString());
        params.put("deviceToken", deviceToken);
        params.put("versionType", VersionUtil.getVersionName(this));
        // The channel code comes from the manifest meta-data and is added only when the app info,
        // its meta-data and that key are all present; a NameNotFoundException is only printed, and
        // the request still goes out without channelCode.
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            //从 apk包中获取友盟渠道号
            if (appInfo != null && appInfo.metaData != null && appInfo.metaData.get("UMENG_CHANNEL") != null) {
                params.put("channelCode", appInfo.metaData.get("UMENG_CHANNEL").toString());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        request.post("http://203.0.113.10:8080/app/user/sendMobileCode/", params, new TaskRequestCallback(BindingPhoneActivity.this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The response's "result" entry is a JSON string, parsed into a BaseBean whose
                // result field selects the branch.
                String json = (String) result.get("result");
                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                switch (baseBean.getResult()) {
                    case 0:

                        // The countdown starts only on success, so after a failed send the button
                        // stays clickable for another try.
                        timeCount.start();
                        break;

                    default:

                        MyToastUtils.showShort(BindingPhoneActivity.this, baseBean.getResultMeg());
                        break;

                }


            }
        });
    }

    private void setBinding() {

        String mobileNum = bindingPhoneEdit.getText().toString();
        String checkCode = bindingValidateEdit.getText().toString();

        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        } else {

            if (CheckEditText.checkPhone(mobileNum, this)) {

                if (!CheckEditText.checkPassword(mobileNum)) {
                    ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");

                } else {

                    // The code is only checked for being non-blank; its content is judged by the
                    // server.
                    if (StringUtils.isBlank(checkCode)) {
                        ToastUtils.showShort(this, "验证码不能为空");

                    } else {

                        Params params = new Params();
                        params.put("userId", (String) MySPUtils.get(BindingPhoneActivity.this, "userId", "-1"));
                        params.put("mobile", bindingPhoneEdit.getText().toString());
                        params.put("validateCode", checkCode);


                        request.post("http://203.0.113.10:8080/app/user/updateMobile", params, new TaskRequestCallback(BindingPhoneActivity.this) {
                            @Override
                            protected void onComplete(ApiResult result) {
                                super.onComplete(result);
                                String json = (String) result.get("result");
                                BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                                switch (baseBean.getResult()) {
                                    case 0:

                                        // Saving the new number here means later send-code
                                        // requests report it as the current "mobile".
                                        MySPUtils.put(BindingPhoneActivity.this, "mobile", bindingPhoneEdit.getText().toString());
                                        ToastUtils.showShort(BindingPhoneActivity.this, "绑定成功");
                                        // Closing the screen only on success leaves the form
                                        // filled in after a failure so the user can correct and
                                        // resubmit.
                                        finish();
                                        break;

                                    default:

                                        MyToastUtils.showShort(BindingPhoneActivity.this, baseBean.getResultMeg());
                                        break;

                                }


                            }
                        });
                    }
                }
            }


        }

    }

    /**
     * Declared as an inner class so its callbacks can reach the activity's bindingValidateBtn.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores a retry label and makes the button clickable again once the full interval
            // has passed.
            bindingValidateBtn.setText("重新获取");
            bindingValidateBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the fraction, so 59500 ms remaining shows as 59 followed by
            // the seconds suffix.
            bindingValidateBtn.setText(millisUntilFinished / 1000 + "秒");
            bindingValidateBtn.setClickable(false);
        }
    }
}
