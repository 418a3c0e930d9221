/*
 * Runs the phone-and-password login screen. onCreate inflates and binds the layout, initialises
 * the IM kit with the stored user id, and registers a local broadcast receiver that onDestroy
 * unregisters. A login tap validates the input, then posts an encoded and signed request; the
 * reply's signature is checked before its data is decoded. On code 10000 the token is saved and
 * push alias binding is requested. Users with a nickname then go through the community login and
 * the IM login, which stores the profile and opens MainActivity; users without one are sent to
 * PerfectActivity.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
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
import com.solrevo.hunpopo.community.comm.custom.CustonLoginActivity;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GUserJson;
import com.solrevo.hunpopo.bean.GBean.NewUserInfo;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.LoadingDialog;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.push.PushUtils;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.ToolsUtils;
import com.solrevo.hunpopo.utils.VersionUtil;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import io.yunba.android.manager.YunBaManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class NewLoginActivity extends BaseActivity {

    //新版布局
    @InjectView(R.id.new_user_num_edit)
    EditText newUserNumEdit;
    @InjectView(R.id.new_password_edit)
    EditText newPasswordEdit;
    @InjectView(R.id.new_login_btn)
    Button newLoginBtn;
    @InjectView(R.id.new_login_register_btn)
    TextView newLoginRegisterBtn;
    @InjectView(R.id.new_login_retrieve_btn)
    TextView newLoginRetrieveBtn;

    /**
     * firstLogin is read from the FIRST_LOGIN extra in onCreate and defaults to true, so
     * MainActivity is started unless the caller passed false; the activity finishes in both cases.
     */
    @OnClick(R.id.login_skip_btn)
    public void skip()
    {
        if(firstLogin)
        {
            Intent intent = new Intent();
            intent.setClass(NewLoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.new_login_btn)
    public void clickLogin()
    {
        login();
    }

    /**
     * Registration replaces this screen by finishing it, whereas the retrieve screen below is
     * opened on top of it.
     */
    @OnClick(R.id.new_login_register_btn)
    public void clickRegister()
    {
        startActivity(new Intent(this,RegisterActivity.class));
        finish();
    }

    @OnClick(R.id.new_login_retrieve_btn)
    public void clickGetPosswork()
    {
        startActivity(new Intent(this,RetrieveActivity.class));
    }

    /**
     * USER_ID is read through MySPUtils in onCreate and written through both MySPUtils and
     * IMPrefsTools after login; PASSWORD is written only through IMPrefsTools.
     */
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    MyCustomDialogTask dialog;
    private BaseRequest request = new BaseRequest();
    private String msg;
    private LoginSampleHelper loginHelper;
    /**
     * Shown by the community login's onStart and dismissed when the IM login ends or the community
     * login fails.
     */
    private LoadingDialog loading;
    //第一次进入是否有跳过按钮
    private boolean firstLogin = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        ButterKnife.inject(this);
        // The dialog extra requests the signed-in-elsewhere notice; it defaults to false, so
        // ordinary launches skip it.
        boolean isdialog = getIntent().getBooleanExtra("dialog", false);
        if(isdialog)
            showDialogMIUI();
        loginHelper = LoginSampleHelper.getInstance();
        loading = new LoadingDialog(this);
        //初始化阿里聊天
        init((String) MySPUtils.get(this, USER_ID, "-1"), "YOUR_OPENIM_APP_KEY");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        myRegisterReceiver();
        firstLogin = getIntent().getBooleanExtra(FIRST_LOGIN,true);
    }
    /**
     * 校验输入后请求登录接口
     * 登录成功后保存token，登录社区并绑定推送别名
     */
    private void login()
    {
        String mobileNum = newUserNumEdit.getText().toString();
        String password = newPasswordEdit.getText().toString();

        // The checks run in order and the first failing one stops the request: blank number,
        // checkPhone, the second check on the number, then a password length of 6 to 12 inclusive;
        // for example a 5-character password stops at the length check.
        if (StringUtils.isBlank(mobileNum)) {
            Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
        }else if(CheckEditText.checkPhone(mobileNum,NewLoginActivity.this)){
            if(!CheckEditText.checkPassword(mobileNum)) {
                ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
            } else if(password.length() < 6 || password.length() > 12){
                ToastUtils.showShort(this, "请输入6~12位有效密码");
            }else{
                // LinkedHashMap keeps the keys in insertion order when the map is handed to
                // JsonUtils.mapToJson.
                Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("userTel", mobileNum);
                // The password is passed through MD5Utils.signWithoutKey rather than sent as
                // typed.
                map.put("userPwd", MD5Utils.signWithoutKey(password));
                map.put("deviceToken", ToolsUtils.getDeviceId(this));
                map.put("versionType", VersionUtil.getVersionName(this));
                String mapString = JsonUtils.mapToJson(map);
                // The JSON is encoded first and the sign is computed over the encoded text, which
                // is exactly what is sent as data.
                String postData = EncryptUtils.encodeStr(mapString);
                String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
                //网络访问
                Params params = new Params();
                params.put("serviceId", "S_01_04");
                params.put("data", postData);
                params.put("sign", postSign);
                request.post("http://api.example/app/accept", params, new TaskRequestCallback(this) {
                    @Override
                    protected void onComplete(ApiResult result) {
                        // TaskRequestCallback's own completion handling runs before the result is
                        // parsed.
                        super.onComplete(result);
                        // The "result" value is a JSON envelope carrying encoded data and its
                        // sign; the sign is verified against the still-encoded data, and a
                        // mismatch only shows a toast.
                        String data = (String) result.get("result");
                        GBase gBase = new Gson().fromJson(data, GBase.class);
                        boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "YOUR_SIGN_KEY");
                        if (verified) {
                            String dataString = EncryptUtils.decodeStr(gBase.getData());
                            GUserJson json = new Gson().fromJson(dataString, GUserJson.class);
                            // Only code 10000 counts as success; any other code shows the server's
                            // message and leaves the user on this screen.
                            switch (json.getCode()) {
                                case 10000:
                                    NewUserInfo info = json.getData().getUserInfo();
                                    // The token is saved before the nickname branch, so it is
                                    // stored even when the user is sent to complete the profile.
                                    saveToken(json.getData().getUserToken());
                                    // A non-blank nickname leads to the community login; otherwise
                                    // the user info goes as a parcelable to PerfectActivity and
                                    // this screen closes.
                                    if(StringUtils.isNotBlank(info.getUserNickNm())){
                                        loginCommunity(info);
                                    }else{
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("user_info",info);
                                        Intent intent = new Intent();
                                        intent.setClass(NewLoginActivity.this,PerfectActivity.class);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }

                                    // Alias binding is requested in both branches, after the
                                    // navigation above has started.
                                    pushAlias(info);

                                    break;
                                default:
                                    MyToastUtils.showShort(NewLoginActivity.this, json.getMsg());
                                    break;
                            }
                        }else {
                            ToastUtils.showShort(NewLoginActivity.this,"验证有误");
                        }
                    }
                });
            }

        }


    }

    /**
     * Stored under "token" through MySPUtils; nothing else in this class reads it.
     */
    private void saveToken(String token){
        MySPUtils.put(this,"token",token);
    }



    //登录阿里聊天，成功后保存用户资料并跳转主页
    private void skip(final NewUserInfo info) {
        // Reached only from a successful community login; the IM kit is set up for the logged-in
        // id before logging in with it.
        init(info.getUserId(),"YOUR_OPENIM_APP_KEY");
        loginHelper.
                login_Sample(info.getUserId(), "YOUR_IM_PASSWORD", "YOUR_OPENIM_APP_KEY", new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                // The loading dialog opened by the community login's onStart is closed whether the
                // IM login succeeds or fails.
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
                MySPUtils.put(NewLoginActivity.this,"hasLogin",true);
                // Each profile field is written as an empty string when it is null or blank, so no
                // null is stored under these keys.
                String userID = StringUtils.isBlank(info.getUserId())?StringUtils.EMPTY:info.getUserId();
                MySPUtils.put(NewLoginActivity.this,USER_ID, userID);
                String userTel = StringUtils.isBlank(info.getUserTel())?StringUtils.EMPTY:info.getUserTel();
                MySPUtils.put(NewLoginActivity.this,"mobile", userTel);
                String userName = StringUtils.isBlank(info.getUserNickNm())?StringUtils.EMPTY:info.getUserNickNm();
                MySPUtils.put(NewLoginActivity.this,"nickname", userName);
                String userImage = StringUtils.isBlank(info.getUserImg())?StringUtils.EMPTY:info.getUserImg();
                MySPUtils.put(NewLoginActivity.this,"userImg", userImage);
                String userReferee = StringUtils.isBlank(info.getUserReferee())?StringUtils.EMPTY:info.getUserReferee();
                MySPUtils.put(NewLoginActivity.this,"userReferee", userReferee);
                String realName = StringUtils.isBlank(info.getUserNm())?StringUtils.EMPTY:info.getUserNm();
                MySPUtils.put(NewLoginActivity.this,"username", realName);
                //未设置婚期时默认一个很久以后的时间(2030/01/01)
                if(StringUtils.isNotBlank(info.getMarryDateStr())){
                    MySPUtils.put(NewLoginActivity.this,"marry", info.getMarryDateStr());
                }else{
                    MySPUtils.put(NewLoginActivity.this,"marry", "2030-01-01");
                }
                // The same IM password passed to login_Sample is cached together with the id.
                saveIdPasswordToLocal(info.getUserId(), "YOUR_IM_PASSWORD");
                Toast.makeText(NewLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(NewLoginActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so pressing back from MainActivity does not
                // return here.
                finish();
            }

            @Override
            public void onProgress(int i) {

            }

            // On IM failure only the dialog is closed; no message is shown and the user stays on
            // this screen.
            @Override
            public void onError(int i, String s) {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            }
        });

    }
    //登录友盟社区

    public void loginCommunity(final NewUserInfo info){
        CommunitySDK sdk = CommunityFactory.getCommSDK(this);
        // The current community user cache is cleared before the new user is signed in.
        CommonUtils.cleanCurrentUserCache(this) ;
        final CommUser user = new CommUser();
        user.source = Source.SELF_ACCOUNT ;
        // login() calls this only with a non-blank nickname, so on that path the else branch
        // supplies the name.
        if(info.getUserNickNm() == null || info.getUserNickNm().length() == 0) {
            user.name = "新用户" + info.getUserNickNm();
        }else {
            user.name = info.getUserNickNm();
        }
        // The community account uses the app's user id as its id, with source SELF_ACCOUNT.
        user.id=info.getUserId();
        sdk.loginToUmengServer(this, user, new LoginListener() {
            @Override
            public void onStart(){
                if (loading != null && !loading.isShowing()) {
                    loading.show();
                }
            }


            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                    // The result is reported to CustonLoginActivity before branching; status 0
                    // continues to the IM login, and any other status closes the dialog and shows
                    // a failure toast.
                    CustonLoginActivity.reportLogin(stCode, userInfo);
                    if (stCode == 0) {
                        skip(info);
                    } else {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        ToastUtils.showShort(NewLoginActivity.this, "登录失败");
                    }
            }

        });
    }
    //统计界面
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录界面"); // 统计页面
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The current auto-login state is read directly on each resume; later changes arrive
        // through mAutoLoginStateReceiver.
        handleAutoLoginState(LoginSampleHelper.getInstance().getAutoLoginState().getValue());
        MobclickAgent.onPageStart("登录界面");
        MobclickAgent.onResume(this);
    }
    //聊天自动登录状态广播
    private void myUnregisterReceiver(){
        // Uses the manager obtained from YWChannel's application, the same one myRegisterReceiver
        // registers with.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myUnregisterReceiver();
    }

    /**
     * Intent filters compare actions exactly, so senders must use this string character for
     * character.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    /**
     * Extra read in onCreate; passing false stops skip from opening MainActivity.
     */
    public static final String FIRST_LOGIN = "first_login";
    private void myRegisterReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, intentFilter);
    }

    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra yields -1, which is ignored.
            int newState = intent.getIntExtra("state", -1);
            if(newState!=-1){
                handleAutoLoginState(newState);
            }
        }
    };

    private void handleAutoLoginState(int state) {
    }

    /**
     * 缓存当前成功登录的id，密码
     *
     * @param userId
     * @param password
     */
    private void saveIdPasswordToLocal(String userId, String password) {
        // These two values go through IMPrefsTools, while the profile keys use MySPUtils.
        IMPrefsTools.setStringPrefs(this, USER_ID, userId);
        IMPrefsTools.setStringPrefs(this, PASSWORD, password);
    }
    private void init(String sid, String appkey) {
        LoginSampleHelper.getInstance().initIMKit(sid, appkey);
        NotificationInitSampleHelper.init();
    }
    /**
     * 请求云巴接口把id设置为别名
     * @param info  用户的信息
     */
    private void pushAlias(NewUserInfo info) {
        Log.i("登陆界面绑定别名",info.getUserId());
        final String alias = info.getUserId();
        // The alias is the user id; on success the alias reported by the token is stored under
        // "alias" and a toast is shown, and on failure the reason code is shown only when the
        // error is an MqttException.
        YunBaManager.setAlias(getApplicationContext(), alias, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                String alias = asyncActionToken.getAlias();
                MySPUtils.put(getApplicationContext(), "alias", alias);
                PushUtils.showToast("success", getApplicationContext());

            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                if (exception instanceof MqttException) {
                    MqttException exp = (MqttException) exception;
                    String msg = "setAlias failed with error code : " + exp.getReasonCode();
                    PushUtils.showToast(msg, getApplicationContext());

                }
            }
        });
    }

    /**
     * 显示账号已在其他设备登录的提示对话框
     */
    public void showDialogMIUI() {
        // One confirm button that only dismisses the dialog; the negative and edit callbacks do
        // nothing.
        dialog = new MyCustomDialogTask(NewLoginActivity.this, R.style.Dialog_unblack, R.mipmap.re_login, "是否重新登录",
                "您的账号已在其他设备上登录\n若非本人操作，建议修改密码", "确定", false, new MyCustomDialogTask.OnCustomDialogListener() {
            @Override
            public void doPositive() {
                dialog.dismiss();
            }

            @Override
            public void doNegative() {

            }

            @Override
            public void doHasEdit(String str) {

            }
        });
        // 设置点击对话框外部不能取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
