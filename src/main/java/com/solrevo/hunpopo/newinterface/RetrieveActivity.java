/*
 * Handles a forgotten password: the user enters a phone number, asks for an SMS or voice
 * verification code, then submits the code with a new password. Clicks arrive through the injected
 * handlers and go to getValidate, getVoice and retrieve, which check the phone number before
 * anything is sent. Each request builds a JSON map, encodes it, signs the encoded string and posts
 * it to one endpoint under a different serviceId through the shared BaseRequest. Replies are
 * handled in onComplete callbacks: an accepted SMS request starts the TimeCount countdown, and an
 * accepted reset closes the activity.
 */
package com.solrevo.hunpopo.newinterface;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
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
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.BaseBean;
import com.solrevo.hunpopo.bean.FindPasswordBean;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GUserJson;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 找回密码页面
 */
public class RetrieveActivity extends BaseActivity {

    @InjectView(R.id.retrieve_back_btn)
    ImageView retrieveBackBtn;
    @InjectView(R.id.retrieve_user_num_edit)
    EditText retrieveUserNumEdit;
    @InjectView(R.id.retrieve_user_validate_edit)
    EditText retrieveUserValidateEdit;
    @InjectView(R.id.retrieve_get_validate_btn)
    TextView retrieveGetValidateBtn;
    @InjectView(R.id.retrieve_voice_btn)
    TextView retrieveVoiceBtn;
    @InjectView(R.id.retrieve_password_edit)
    EditText retrievePasswordEdit;
    @InjectView(R.id.retrieve_down_btn)
    Button retrieveDownBtn;

    /**
     * Created once in onCreate and started only from sendValidate's success branch; its callbacks
     * rewrite the get-code view's text and clickability.
     */
    private TimeCount timeCount;
    /**
     * Kept as a field so the listener built in getVoice can dismiss the same dialog it was created
     * for.
     */
    private MyCustomDialogTask dialog;

    @OnClick(R.id.retrieve_back_btn)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.retrieve_get_validate_btn)
    public void clickValidate() {
        getValidate();
    }

    @OnClick(R.id.retrieve_voice_btn)
    public void clickVoice() {
        getVoice();
    }

    @OnClick(R.id.retrieve_down_btn)
    public void clickDone() {
        retrieve();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        // Fields must be bound before timeCount can ever fire, because its callbacks write to
        // retrieveGetValidateBtn.
        ButterKnife.inject(this);

        // 60000 ms in total with 1000 ms steps gives roughly one onTick per second for a minute,
        // after which onFinish re-enables the button.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象60000是总时间，1000是第一个数字被减掉的时间。
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with page end and pause in onPause under the same page
        // name, so the analytics agent can time this screen.
        MobclickAgent.onPageStart("忘记密码页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("忘记密码页面");
        MobclickAgent.onPause(this);
    }

    /**
     * Checks run in order: a blank number gets a toast, checkPhone must pass, and checkPassword
     * must then accept the number before sendValidate runs. When checkPhone fails, nothing is
     * shown from this method.
     */
    private void getValidate() {
        String mobileNum = retrieveUserNumEdit.getText().toString();
        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckEditText.checkPhone(mobileNum, this)) {
                if (!CheckEditText.checkPassword(mobileNum)) {
                    ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                } else {
                    sendValidate();
                }
            }
        }

    }

    /**
     * One BaseRequest instance serves all three posts: SMS code, voice code and password reset.
     */
    private BaseRequest request = new BaseRequest();

    private void sendValidate() {
        // Signing must follow encoding, because the signature is computed over the encoded string
        // that is sent as data.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Reads the field again instead of reusing the value getValidate checked, so it sends
        // whatever the field holds at this moment.
        map.put("userTel", retrieveUserNumEdit.getText().toString());
        String dataString = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(dataString);
        String sign = MD5Utils.sign(data, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_01_01");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://service.example/app/accept", params, new TaskRequestCallback(this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The reply is read directly as a BaseBean under key result. Unlike the other two
                // callbacks, there is no signature check and no decoding here.
                String data = (String) result.get("result");
                BaseBean retdata = new Gson().fromJson(data, BaseBean.class);
                // Only result 0 starts the countdown; any other value shows the server's message
                // and leaves the countdown idle.
                switch (retdata.getResult()) {
                    case 0:
                        timeCount.start();
                        break;
                    default:
                        MyToastUtils.showShort(RetrieveActivity.this, retdata.getResultMeg());
                        break;
                }
            }
        });
    }

    /**
     * Runs the same phone checks as getValidate, but asks for confirmation in a dialog instead of
     * sending right away. Only the positive choice reaches sendVoice.
     */
    private void getVoice() {
        String mobileNum = retrieveUserNumEdit.getText().toString();
        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckEditText.checkPhone(mobileNum, this)) {
                if (!CheckEditText.checkPassword(mobileNum)) {
                    ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                } else {
                    dialog = new MyCustomDialogTask(this, R.style.Dialog_unblack, R.drawable.dialog_phone, "未收到验证码\n是否发送语音验证码？", "", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {

                        @Override
                        public void doPositive() {
                            sendVoice();
                            dialog.dismiss();
                        }

                        @Override
                        public void doNegative() {
                            dialog.dismiss();
                        }

                        // The dialog's text-entry callback has no use on this screen.
                        @Override
                        public void doHasEdit(String str) {

                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Builds the request the same way as sendValidate, with serviceId S_01_02.
     */
    private void sendVoice() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("userTel", retrieveUserNumEdit.getText().toString());
        String dataString = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(dataString);
        String sign = MD5Utils.sign(data, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_01_02");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://service.example/app/accept", params, new TaskRequestCallback(this) {

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data = (String) result.get("result");
                // This reply is wrapped: data and sign arrive in a GBase, the signature is
                // verified with the same key, and only then is data decoded into a GUserJson.
                GBase retdata = new Gson().fromJson(data, GBase.class);
                boolean verified = MD5Utils.verify(retdata.getData(), retdata.getSign(), "YOUR_SIGN_KEY");
                if (!verified) {
                    ToastUtils.showShort(RetrieveActivity.this, "验证有误");
                } else {
                    String json = EncryptUtils.decodeStr(retdata.getData());
                    GUserJson gUserJson = new Gson().fromJson(json, GUserJson.class);
                    // Code 0 needs no action. No countdown starts for voice codes, so the get-code
                    // view stays unchanged.
                    switch (gUserJson.getCode()) {
                        case 0:
                            break;
                        default:
                            MyToastUtils.showShort(RetrieveActivity.this, gUserJson.getMsg());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: phone present, checkPhone, checkPassword on the number, code not blank,
     * password length. The first failure shows its toast and nothing is posted.
     */
    private void retrieve() {
        String mobileNum = retrieveUserNumEdit.getText().toString();
        String code = retrieveUserValidateEdit.getText().toString();
        String password = retrievePasswordEdit.getText().toString();

        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        } else {
            if (CheckEditText.checkPhone(mobileNum, this)) {
                if (!CheckEditText.checkPassword(mobileNum)) {
                    ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                } else {
                    if (StringUtils.isBlank(code)) {
                        ToastUtils.showShort(this, "验证码不能为空");
                    } else {
                        // Example: passwords of 5 or 13 characters are rejected, while 6 and 12
                        // pass. Length is taken as typed, so spaces count.
                        if (password.length() < 6 || password.length() > 12) {
                            ToastUtils.showShort(this, "请输入6~12位有效密码");
                        } else {
                            Map<String, String> map = new LinkedHashMap<String, String>();
                            map.put("userTel", mobileNum);
                            map.put("validateCode", code);
                            // The typed password goes through MD5Utils.signWithoutKey first, so
                            // the map holds that result rather than the raw text.
                            map.put("userPwd", MD5Utils.signWithoutKey(password));
                            String dataString = JsonUtils.mapToJson(map);
                            String data = EncryptUtils.encodeStr(dataString);
                            String sign = MD5Utils.sign(data, "YOUR_SIGN_KEY");
                            Params params = new Params();
                            params.put("serviceId", "S_01_05");
                            params.put("data", data);
                            params.put("sign", sign);
                            request.post("http://service.example/app/accept", params, new TaskRequestCallback(this) {

                                @Override
                                protected void onComplete(ApiResult result) {
                                    super.onComplete(result);
                                    String data = (String) result.get("result");
                                    GBase retdata = new Gson().fromJson(data, GBase.class);
                                    // As with the voice reply, the signature over data is checked
                                    // before decoding; a mismatch shows a toast and stops.
                                    boolean verified = MD5Utils.verify(retdata.getData(), retdata.getSign(), "YOUR_SIGN_KEY");
                                    if (!verified) {
                                        ToastUtils.showShort(RetrieveActivity.this, "验证有误");
                                    } else {
                                        String json = EncryptUtils.decodeStr(retdata
                                                .getData());
                                        FindPasswordBean findPasswordBean = new Gson().fromJson(json, FindPasswordBean.class);
                                        // Success here is 10000, not 0 as in the other replies. On
                                        // success the activity toasts and finishes; otherwise the
                                        // server message is shown and the form stays open for
                                        // another try.
                                        switch (findPasswordBean.getCode()) {
                                            case 10000:
                                                Log.e("TAG", findPasswordBean.getCode() + "=====");
                                                MyToastUtils.showShort(RetrieveActivity.this, "密码修改成功");
                                                RetrieveActivity.this.finish();
                                                break;

                                            default:
                                                MyToastUtils.showShort(RetrieveActivity.this, findPasswordBean.getMsg());
                                                break;
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so its callbacks can reach the enclosing activity's
     * retrieveGetValidateBtn.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长，和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and makes the view clickable again once the countdown ends.
            retrieveGetValidateBtn.setText("重新获取");
            retrieveGetValidateBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Example: 42999 ms left shows 42秒, because integer division drops the remainder.
            // Clickability is set to false on every tick.
            retrieveGetValidateBtn.setText(millisUntilFinished / 1000 + "秒");
            retrieveGetValidateBtn.setClickable(false);
        }
    }
}
