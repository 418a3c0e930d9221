/*
 * Runs phone-number registration: the user enters a phone number, asks for an SMS or voice code,
 * then submits the code, a password and an optional referrer. Each server call puts fields in an
 * ordered map, turns it into JSON, encodes that, signs the encoded text and posts serviceId, data
 * and sign to the same endpoint. Each reply's signature is checked before its data is decoded and
 * its code read. A successful SMS request starts a 60-second countdown on the code button. A
 * successful registration stores the token and opens PerfectActivity. The back paths open
 * NewLoginActivity, and the IM and community login helpers lead to MainActivity.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.CommonUtils;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.IM.openimui.sample.NotificationInitSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GBaseJson;
import com.solrevo.hunpopo.bean.GBean.GUserJson;
import com.solrevo.hunpopo.bean.GBean.NewUserInfo;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.ToolsUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends BaseActivity {
    /**
     * Action of the local broadcasts that carry the auto-login state; the receiver's filter
     * matches this exact string.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

    @InjectView(R.id.register_back_btn)
    ImageView registerBackBtn;
    @InjectView(R.id.register_user_num_edit)
    EditText registerUserNumEdit;
    @InjectView(R.id.register_user_validate_edit)
    EditText registerUserValidateEdit;
    @InjectView(R.id.register_get_validate_btn)
    TextView registerGetValidateBtn;
    @InjectView(R.id.register_password_edit)
    EditText registerPasswordEdit;
    @InjectView(R.id.register_recommend_edit)
    EditText registerRecommendEdit;
    @InjectView(R.id.has_code_btn)
    TextView hasCodeBtn;
    @InjectView(R.id.register_btn)
    Button registerBtn;
    @InjectView(R.id.register_get_voice_btn)
    TextView registerGetVoiceBtn;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; each call to getVoice replaces
     * it.
     */
    private MyCustomDialogTask dialog;
    /**
     * Created in onCreate and started only when the SMS code request returns 10000.
     */
    private TimeCount timeCount;
    /**
     * Preference keys used by saveIdPasswordToLocal to store the IM credentials.
     */
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    private LoginSampleHelper loginHelper;
    /**
     * Both this and the back arrow go through the overridden onBackPressed, so both lead to the
     * login screen.
     */
    @OnClick(R.id.has_code_btn)
    public void clickHasCode(){
        onBackPressed();
    }
    @OnClick(R.id.register_back_btn)
    public void clickBack(){
        onBackPressed();
    }
    @OnClick(R.id.register_get_validate_btn)
    public void clickValidate(){
        getValidate();
    }
    @OnClick(R.id.register_get_voice_btn)
    public void clickVoice(){
        getVoice();
    }
    @OnClick(R.id.register_btn)
    public void clickRegister(){
        register();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        // Total of 60000 ms with 1000 ms ticks, so the button label counts down about once a
        // second from roughly 60 until onFinish re-enables it.
        timeCount = new TimeCount(60000, 1000);//构造CountDownTimer对象
        loginHelper = LoginSampleHelper.getInstance();
    }

    /**
     * One request object shared by the SMS, voice and registration posts.
     */
    private BaseRequest request = new BaseRequest();

    /**
     * A blank number gets a toast. Otherwise checkPhone must accept it and a second check on the
     * same text must pass; only then is the code requested.
     */
    private void getValidate() {
        String account = registerUserNumEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
            // 数据是否有效
        } else if (CheckEditText.checkPhone(account, this)) {
            if (!CheckEditText.checkPassword(account)) {
                ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                return;
            }else{
                sendValidate();
            }
        }
    }

    /**
     * A LinkedHashMap keeps the insertion order of keys in the JSON, so the encoded text that gets
     * signed is reproducible.
     */
    private void sendValidate() {
        // 获取手机号，获取验证码
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("userTel", registerUserNumEdit.getText().toString());
        String mapString = JsonUtils.mapToJson(map);
        String postData = EncryptUtils.encodeStr(mapString);
        // The signature covers the encoded text, not the raw JSON, so the server verifies exactly
        // the data string it receives.
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_01_01");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", params, new TaskRequestCallback(this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The reply's "result" entry is a JSON envelope that holds the encoded data and
                // its sign.
                String data1 = (String) result.get("result");
                GBase base = new Gson().fromJson(data1, GBase.class);
                // The sign is verified before anything is decoded; on a mismatch only a toast is
                // shown and the countdown does not start.
                boolean verified = MD5Utils.verify(base.getData(), base.getSign(), "YOUR_SIGN_KEY");
                if (!verified) {
                    ToastUtils.showShort(RegisterActivity.this, "验证有误");
                    return;
                }else{
                    String json = EncryptUtils.decodeStr(base.getData());
                    GBaseJson bean = new Gson().fromJson(json, GBaseJson.class);
                    // 10000 means the code was sent; any other code shows the server's message.
                    switch (bean.getCode()) {
                        case 10000:
                            timeCount.start();
                            break;
                    default:
                            MyToastUtils.showShort(RegisterActivity.this, bean.getMsg());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Uses the same number checks as getValidate, but asks for confirmation in a dialog before the
     * voice code is requested.
     */
    private void getVoice() {
        String account = registerUserNumEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
            // 数据是否有效
        } else if (CheckEditText.checkPhone(account, this)) {
            if (!CheckEditText.checkPassword(account)) {
                ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                return;
            }else{
                dialog = new MyCustomDialogTask(RegisterActivity.this,
                        R.style.Dialog_unblack, R.drawable.dialog_phone,
                        "未收到验证码\n是否发送语音验证码？",
                        "", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {

                    @Override
                    public void doPositive() {//点击发送的按钮发送
                        // Sends first, then dismisses, so the request is on its way before the
                        // dialog closes.
                        sendVoice();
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
                //生成dialog后展示
                dialog.show();
            }
        }
    }

    /**
     * Same request pipeline as sendValidate with service S_01_02, except the reply is parsed as
     * GUserJson and the countdown is never started.
     */
    private void sendVoice() {
        // 获取手机号，获取验证码
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("userTel", registerUserNumEdit.getText().toString());
        String mapString = JsonUtils.mapToJson(map);
        String postData = EncryptUtils.encodeStr(mapString);
        String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
        Params params = new Params();
        params.put("serviceId", "S_01_02");
        params.put("data", postData);
        params.put("sign", postSign);
        request.post("http://api.example/app/accept", params, new TaskRequestCallback(this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String data1 = (String) result.get("result");
                GBase base = new Gson().fromJson(data1, GBase.class);
                boolean verified = MD5Utils.verify(base.getData(), base.getSign(), "YOUR_SIGN_KEY");
                if (!verified) {
                    ToastUtils.showShort(RegisterActivity.this, "验证有误");
                    return;
                }else{
                    String json = EncryptUtils.decodeStr(base.getData());
                    GUserJson userJson = new Gson().fromJson(json, GUserJson.class);
                    switch (userJson.getCode()) {
                        // Unlike the SMS request, success here is code 0, and it triggers no UI
                        // change.
                        case 0:
                            break;
                        default:
                            MyToastUtils.showShort(RegisterActivity.this, userJson.getMsg());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks run in order: blank number, checkPhone, the second number check, blank code, then
     * password length. The length must be 6 to 12 inclusive: 5 characters is rejected and 12
     * accepted. The referrer may be empty.
     */
    private void register() {
        String mobileNum = registerUserNumEdit.getText().toString();
        String checkCode = registerUserValidateEdit.getText().toString();
        String passWord = registerPasswordEdit.getText().toString();
        String recommend = registerRecommendEdit.getText().toString();
        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
            // 数据是否有效
        } else if (CheckEditText.checkPhone(mobileNum, this)) {
            if (!CheckEditText.checkPassword(mobileNum)) {
                ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
                return;
            }else if(StringUtils.isBlank(checkCode)){
                ToastUtils.showShort(this, "验证码不能为空");
                return;
            }else if(passWord.length() < 6 || passWord.length() > 12){
                ToastUtils.showShort(this, "请输入6~12位有效密码");
                return;
            }else{
                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("userTel", mobileNum);
                map.put("validateCode", checkCode);
                // Only the keyless digest of the password goes into the payload.
                map.put("userPwd", MD5Utils.signWithoutKey(passWord));
                map.put("userReferee", recommend);
                // The device identifier is sent with the registration as deviceToken.
                map.put("deviceToken", ToolsUtils.getDeviceId(this));
                String mapString = JsonUtils.mapToJson(map);
                String postData = EncryptUtils.encodeStr(mapString);
                String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");

                Params params = new Params();
                params.put("serviceId", "S_01_03");
                params.put("data", postData);
                params.put("sign", postSign);
                request.post("http://api.example/app/accept", params, new TaskRequestCallback(this) {
                    @Override
                    protected void onComplete(ApiResult result) {
                        super.onComplete(result);
                        String data1 = (String) result.get("result");
                        GBase base = new Gson().fromJson(data1, GBase.class);
                        boolean verified = MD5Utils.verify(base.getData(), base.getSign(), "YOUR_SIGN_KEY");
                        if (!verified) {
                            ToastUtils.showShort(RegisterActivity.this, "验证有误");
                            return;
                        }else{
                            String json = EncryptUtils.decodeStr(base.getData());
                            GUserJson userJson = new Gson().fromJson(json, GUserJson.class);
                            switch (userJson.getCode()) {
                                // On 10000 the token is saved and the returned user info is passed
                                // as a Parcelable under "user_info". finish() then removes this
                                // screen from the back stack.
                                case 10000:
                                    saveToken(userJson.getData().getUserToken());
                                    //把个人信息传过去
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("user_info", userJson.getData().getUserInfo());
                                    Intent intent = new Intent();
                                    intent.setClass(RegisterActivity.this, PerfectActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                    break;
                                default:
                                    MyToastUtils.showShort(RegisterActivity.this, userJson.getMsg());
                                    break;
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Stored under the "token" key through MySPUtils.
     */
    private void saveToken(String userToken) {
        MySPUtils.put(this,"token",userToken);
    }

    /**
     * Does anything only for non-null info with a non-blank userId. It initialises the IM kit for
     * that id and logs in. On success it saves the profile, stores the IM credentials and opens
     * MainActivity. onProgress and onError are empty, so a failed login leaves the user on this
     * screen.
     */
    private void skip(final NewUserInfo info){
        if (info != null && !StringUtils.isBlank(info.getUserId())) {
            init(info.getUserId(), "YOUR_APP_KEY");
            loginHelper.login_Sample(info.getUserId(), "YOUR_IM_PASSWORD",
                    "YOUR_APP_KEY", new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                            // Each profile field that is null, empty or whitespace is stored as an
                            // empty string rather than being skipped.
                            MySPUtils.put(RegisterActivity.this,"userId",StringUtils.isBlank(info.getUserId()) ? "" : info.getUserId());
                            MySPUtils.put(RegisterActivity.this,"mobile",StringUtils.isBlank(info.getUserTel()) ? "" : info.getUserTel());
                            MySPUtils.put(RegisterActivity.this,"nickname",StringUtils.isBlank(info.getUserNickNm()) ? "" : info.getUserNickNm());
                            MySPUtils.put(RegisterActivity.this,"userImg",StringUtils.isBlank(info.getUserImg()) ? "" : info.getUserImg());
                            MySPUtils.put(RegisterActivity.this, "userReferee", StringUtils.isBlank(info.getUserReferee()) ? "" : info.getUserReferee());
                            MySPUtils.put(RegisterActivity.this,"username",StringUtils.isBlank(info.getUserNm()) ? "" : info.getUserNm());
                            // When no marriage date is supplied, the fixed date string
                            // "2030-01-01" is stored as the default.
                            if (StringUtils.isNotBlank(info.getMarryDateStr())){
                                MySPUtils.put(RegisterActivity.this,"marry",info.getMarryDateStr());
                            }else{
                                MySPUtils.put(RegisterActivity.this,"marry","2030-01-01");
                            }
                            saveIdPasswordToLocal(info.getUserId(),"YOUR_IM_PASSWORD");
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onProgress(int progress) {

                        }

                        @Override
                        public void onError(int code, String info) {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the current auto-login state on every resume, so an IM session that is already
        // logged in moves the user straight to MainActivity.
        handleAutoLoginState(LoginSampleHelper.getInstance()
                .getAutoLoginState().getValue());
        // Pairs with the onPageEnd and onPause calls in onPause for page and duration statistics.
        MobclickAgent.onPageStart("注册页面"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("注册页面");
        MobclickAgent.onPause(this);
    }

    /**
     * 取消注册自动登录的广播接收器
     */
    private void myUnregisterReceiver() {
        // Uses the same application-level LocalBroadcastManager as myRegisterReceiver, so the
        // receiver is removed from the manager it was added to.
        LocalBroadcastManager.getInstance(YWChannel.getApplication())
                .unregisterReceiver(mAutoLoginStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册自动登录的广播接收器
        myUnregisterReceiver();
    }

    // 广播接收器，用于接收自动登录的结果
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the extra is absent, and such broadcasts are ignored.
            int state = intent.getIntExtra("state", -1);
            if (state != -1) {
                handleAutoLoginState(state);
            }
        }
    };

    /**
     * 注册自动登录的广播接收器
     */
    private void myRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication())
                .registerReceiver(mAutoLoginStateReceiver, filter);
    }

    /**
     * 处理自动登录的结果
     *
     * @param state
     *            结果码
     */
    private void handleAutoLoginState(int state) {
        // The logging-in state is ignored. Success opens MainActivity; any other state falls back
        // to asking the IM core directly.
        if (state != YWLoginState.logining.getValue()) {
            if (state == YWLoginState.success.getValue()) {
                // 自动登录成功
                Intent intent = new Intent(RegisterActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                // 尝试再获取一下是否已经登录成功
                YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
                // imKit is null until initIMKit has run, so the null check comes first.
                if (null != imKit
                        && imKit.getIMCore().getLoginState() == YWLoginState.success) {
                    Intent intent = new Intent(RegisterActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * 保存账号和登录密码到本地
     *
     * @param userId
     *            登录账号
     * @param password
     *            登录密码
     */
    private void saveIdPasswordToLocal(String userId, String password) {
        // Written with IMPrefsTools under the "userId" and "password" keys.
        IMPrefsTools.setStringPrefs(RegisterActivity.this, USER_ID, userId);
        IMPrefsTools.setStringPrefs(RegisterActivity.this, PASSWORD, password);
    }

    /**
     * The IM kit must be initialised for this user before login_Sample is called in skip.
     */
    private void init(String userid, String appkey) {
        LoginSampleHelper.getInstance().initIMKit(userid, appkey);
        // 通知回调只需要设置一次，无需在登录时都设置
        NotificationInitSampleHelper.init();
    }


    /**
     * Clears the cached community user, then logs in with a self-owned account built from the
     * app's user id. The display name needs a user id of at least 15 characters, since
     * substring(0, 15) throws on anything shorter. Only status 0 continues to skip(info).
     */
    public void loginCommunity(final NewUserInfo info) {
        CommunitySDK sdk = CommunityFactory.getCommSDK(this);
        //1. 无花果SDK退出登录
        CommonUtils.cleanCurrentUserCache(this);
        //2. 使用自定义账户登录
        final CommUser user = new CommUser();
        //用户名
        user.name = "新用户"+info.getUserId().substring(0, 15);
        //用户唯一ID
        user.id = info.getUserId();
        // Marks the account as the app's own rather than a third-party login.
        user.source = Source.SELF_ACCOUNT;
        //3.发起登录
        sdk.loginToUmengServer(this, user,
                new LoginListener() {
                    @Override
                    public void onStart() {
                    }

                    //4.登录回调
                    @Override
                    public void onComplete(int stCode, CommUser commUser) {
                        if (stCode == 0) {
                            skip(info);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it always opens NewLoginActivity and finishes this
        // screen.
        Intent intent = new Intent(RegisterActivity.this, NewLoginActivity.class);
        startActivity(intent);
        finish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs once the full minute has passed, restoring a retry label and making the button
            // clickable again.
            registerGetValidateBtn.setText("重新获取");
            registerGetValidateBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Whole seconds left, rounded down: 42300 ms shows "42秒". Each tick also keeps the
            // button unclickable.
            registerGetValidateBtn.setText(millisUntilFinished / 1000 + "秒");
            registerGetValidateBtn.setClickable(false);
        }
    }

}
