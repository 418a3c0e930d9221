/*
 * Profile-completion screen where a newly registered user sets a nickname and an optional head
 * image, then is logged into the community service and the IM service before MainActivity opens.
 * The overridden resultPhotoPath receives a picked or captured picture, uploads it, hands the
 * returned file reference to setUserImg, and keeps the local path in imageUrl. Tapping done sends
 * the nickname, and whether imageUrl is empty decides if the community login also uploads a
 * portrait, after which skip performs the IM login and saves the profile. Every app-server call
 * follows one pattern: a one-entry map is turned into JSON, encoded and signed, posted with the
 * saved token, and the reply's signature is checked and its data decoded before its code is read.
 * A local broadcast receiver, registered in onCreate and removed in onDestroy, works with onResume
 * to move on to MainActivity once IM auto-login reports success.
 */
package com.solrevo.hunpopo.newinterface;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.mbase.monch.view.MImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.IM.openimui.sample.NotificationInitSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.ChangeUserInfoBean;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GUserJson;
import com.solrevo.hunpopo.bean.GBean.NewUserInfo;
import com.solrevo.hunpopo.bean.HeadImage;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.LoadingDialog;
import com.solrevo.hunpopo.registration.MyCustomDialog;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class PerfectActivity extends AppPictureActivity {

    /**
     * Action name matched by the local broadcast receiver that myRegisterReceiver registers.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
    /**
     * Preference keys under which saveIdPasswordToLocal stores the IM login id and password.
     */
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    /**
     * Session token read from preferences in onCreate and sent with every app-server request. It
     * defaults to an empty string when nothing is saved.
     */
    private String token;
    @InjectView(R.id.perfect_user_head)
    MImageView perfectUserHead;
    @InjectView(R.id.perfect_nickname_edit)
    EditText perfectNicknameEdit;
    private LoginSampleHelper loginHelper;


    private CommunitySDK nCommunitySDK;
    private BaseRequest request = new BaseRequest();
    private boolean noNickname = true;
    /**
     * User passed in through the "user_info" intent extra. Its id is used for the image upload,
     * both logins and the saved profile.
     */
    private NewUserInfo userInfo;
    private TextView openPhones;
    private TextView openCamera;
    private TextView cancel;
    /**
     * Empty until an image upload returns result 0, then the local path of that picture.
     * perfectNickname checks whether it is empty to pick a login path, and commitUmengImage
     * decodes a bitmap from it.
     */
    private String imageUrl = "";
    private long selectTime;
    private long curTime;
    /**
     * Bottom sheet that getphoto rebuilds on every head tap. Its three button listeners dismiss
     * whatever instance this field holds when they are clicked.
     */
    private Dialog poudialog;
    /**
     * Progress dialog shown when a community login starts. It is dismissed on community login
     * failure or when the IM login in skip succeeds or fails.
     */
    private LoadingDialog loading;
    private MyCustomDialog dialog;
    private String oldNickName;
    /**
     * A second community SDK handle created at field initialization. Both login methods use this
     * one, while commitUmengImage uses nCommunitySDK.
     */
    CommunitySDK sdk = CommunityFactory.getCommSDK(this);

    /**
     * Bound by the generated injector to a tap on the head image, and opens the picture source
     * sheet.
     */
    @OnClick(R.id.perfect_user_head)
    public void clickUserHead() {
        getphoto();
    }

    /**
     * Bound to the done button, and validates and submits the nickname.
     */
    @OnClick(R.id.perfect_down_btn)
    public void clickDone() {
        perfectNickname();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        // Must follow setContentView, because the required views are looked up in the layout that
        // call installs.
        ButterKnife.inject(this);
        loginHelper = LoginSampleHelper.getInstance();
        nCommunitySDK = CommunityFactory.getCommSDK(PerfectActivity.this);
        userInfo = getIntent().getParcelableExtra("user_info");
        loading = new LoadingDialog(PerfectActivity.this);
        // Paired with myUnregisterReceiver in onDestroy.
        myRegisterReceiver();
        token = (String) MySPUtils.get(this, "token", "");
    }

    /**
     * A nickname that is empty or only whitespace is rejected with a toast and no request is sent.
     * Otherwise it is sent as service S_01_06. On code 10000 the nickname is saved to preferences
     * and one of the two community logins starts.
     */
    private void perfectNickname() {
        final String nickname = perfectNicknameEdit.getText().toString();
        if (StringUtils.isBlank(nickname)) {
            MyToastUtils.showShort(PerfectActivity.this, "昵称不能为空,请重新输入");
        } else {
            // Example: the nickname "Mia" gives the map {userNickNm=Mia}. That map becomes JSON,
            // the JSON is encoded into data, and data is signed. The server receives serviceId,
            // data and sign as three separate parameters.
            Map<String, String> map = new LinkedHashMap<>();
            map.put("userNickNm", nickname);
            String mapStr = JsonUtils.mapToJson(map);
            String data = EncryptUtils.encodeStr(mapStr);
            String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
            Params params = new Params();
            params.put("serviceId", "S_01_06");
            params.put("data", data);
            params.put("sign", sign);
            request.post("http://app-server.example/app/accept", token, params, new TaskRequestCallback(PerfectActivity.this) {
                @Override
                protected void onComplete(ApiResult result) {
                    super.onComplete(result);
                    String json = (String) result.get("result");
                    GBase gBase = new Gson().fromJson(json, GBase.class);
                    // The reply's data is used only if its signature matches under the same key.
                    // On a mismatch a toast is shown and nothing else happens.
                    boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                    if (!verified) {
                        ToastUtils.showShort(PerfectActivity.this, "验证有误");
                    } else {
                        String s = EncryptUtils.decodeStr(gBase.getData());
                        GUserJson nUserInfo = new Gson().fromJson(s, GUserJson.class);
                        // Code 10000 counts as success. Any other code shows the server's message
                        // and leaves the user on this screen.
                        switch (nUserInfo.getCode()) {
                            case 10000:
                                MySPUtils.put(PerfectActivity.this, "nickname", nickname);
                                // If no image upload has succeeded yet, imageUrl is still empty
                                // and a plain community login runs. Otherwise the login is
                                // followed by a portrait upload from imageUrl.
                                if (("").equals(imageUrl)) {
                                    loginCommunity(userInfo, nickname);
                                } else {
                                    loginCommunityAfterIcon(userInfo, nickname);
                                }
                                break;
                            default:
                                MyToastUtils.showShort(PerfectActivity.this, nUserInfo.getMsg());
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a dialog from the bottom-popup layout. The first text view starts the camera, the
     * second starts the album, and the third only closes the dialog.
     */
    private void getphoto() {
        View dv = getLayoutInflater().inflate(R.layout.dialog_bottom_popup, null);

        openPhones = (TextView) dv.findViewById(R.id.openPhones);
        openCamera = (TextView) dv.findViewById(R.id.openCamera);
        cancel = (TextView) dv.findViewById(R.id.cancel);

        openPhones.setText("拍照");
        openCamera.setText("相册");
        cancel.setText("取消");


        openPhones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCamera(null);
                poudialog.dismiss();
            }
        });
        openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAlbum(null);
                poudialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poudialog.dismiss();
            }
        });
        // Created after the listeners are attached. This works because the listeners read
        // poudialog only when clicked, and by then it is assigned.
        poudialog = new Dialog(PerfectActivity.this, R.style.processDialog);
        poudialog.setCanceledOnTouchOutside(true);
        poudialog.setContentView(dv);
        poudialog.show();

        // Placement is applied after show(). The window is anchored at the bottom, takes full
        // width and content height, and uses a custom animation style.
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams llp = poudialog.getWindow().getAttributes();
        poudialog.getWindow().setGravity(Gravity.BOTTOM);
        poudialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        poudialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        poudialog.getWindow().setAttributes(llp);
    }


    @Override
    protected String getCameraAbsolutePath() {
        // Camera output goes to a hunpopo folder directly under the external storage root.
        return Environment.getExternalStorageDirectory().getPath() + "/hunpopo";
    }

    @Override
    protected Crop getCrop() {
        return new Crop().setCrop(true);
    }

    /**
     * A blank path is ignored. Otherwise the file is uploaded under the user's id. On result 0 the
     * returned file reference is passed to setUserImg and the local path is kept for the later
     * portrait upload. Any other result shows the server's message.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, final String fileNameOrPath) {
        if (!StringUtils.isBlank(fileNameOrPath)) {
            File file = new File(fileNameOrPath);
            Params params = new Params();
            /*
            参数一 serviceID JHBJ_USER_HEAD_ICON
            参数二 file
            参数三 id
            参数四 isNotZipImg=true
            说明 用户上传头像
             */
            params.put("serviceId", "JHBJ_USER_HEAD_ICON");
            params.put("id", userInfo.getUserId());
            params.put("isNotZipImg", "true");
            params.put("file", file);

            // This post carries no session token and no signed data. The parameters are sent as
            // they are, with the File object as one of them.
            request.post("http://203.0.113.10:8080/upload/uploadServletDemo", params, new TaskRequestCallback(PerfectActivity.this) {
                @Override
                protected void onComplete(ApiResult result) {
                    super.onComplete(result);
                    String json = (String) result.get("result");
                    HeadImage headImage = new Gson().fromJson(json, HeadImage.class);
                    switch (headImage.getResult()) {
                        case 0:
                            setUserImg(headImage.getFile());
                            // imageUrl is set as soon as the upload succeeds, before setUserImg's
                            // own request finishes. A later done tap therefore uses this picture
                            // even if that update returns an error code.
                            imageUrl = fileNameOrPath;
                            break;
                        default:
                            MyToastUtils.showShort(PerfectActivity.this, headImage.getResultMeg());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Decodes the local image file into a bitmap and sets it as the community portrait. skip is
     * called from onComplete, so the IM login waits until the portrait call reports back.
     */
    private void commitUmengImage(String fileNameOrPath, final NewUserInfo userInfo) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileNameOrPath);
        nCommunitySDK.updateUserProtrait(bitmap,
                new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onComplete(PortraitUploadResponse portraitUploadResponse) {
                        skip(userInfo);
                    }
                });

    }

    /**
     * Sends the same kind of signed S_01_06 request as perfectNickname, but under the userImg key.
     * On code 10000 the head view loads the returned image reference and it is cached in
     * preferences under "userImg".
     */
    private void setUserImg(final String s) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userImg", s);
        String mapStr = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(mapStr);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        params.put("serviceId", "S_01_06");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept", token, params, new TaskRequestCallback(PerfectActivity.this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                GBase gBase = new Gson().fromJson(json, GBase.class);
                boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                if (!verified) {
                    ToastUtils.showShort(PerfectActivity.this, "验证有误");
                    // Returns early so that unverified data is never decoded.
                    return;
                }

                String s1 = EncryptUtils.decodeStr(gBase.getData());
                ChangeUserInfoBean changeUserInfoBean = new Gson().fromJson(s1, ChangeUserInfoBean.class);
                switch (changeUserInfoBean.getCode()) {
                    case 10000:
                        perfectUserHead.setUrl(s);
                        MySPUtils.put(PerfectActivity.this,"userImg",s);
                        break;
                    default:
                        MyToastUtils.showShort(PerfectActivity.this, changeUserInfoBean.getMsg());
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("完善信息"); //统计页面
        // The current IM auto-login state is checked on every resume. A login that succeeded while
        // this screen was hidden, and so was not caught by the receiver, still leads to
        // MainActivity.
        handleAutoLoginState(LoginSampleHelper.getInstance().getAutoLoginState().getValue());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善信息");
    }

    private void myUnregisterReceiver() {
        // Uses the same LocalBroadcastManager instance as myRegisterReceiver, obtained from the IM
        // channel's application, so the same receiver registration is removed.
        LocalBroadcastManager.getInstance(YWChannel.getApplication())
                .unregisterReceiver(mAutoLoginStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myUnregisterReceiver();
    }

    private void myRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTO_LOGIN_STATE_ACTION);
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, filter);
    }

    /**
     * A broadcast without a "state" extra yields -1, which is ignored. Any other value is passed
     * to handleAutoLoginState.
     */
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", -1);
            if (state != -1) {
                handleAutoLoginState(state);
            }
        }
    };

    /**
     * The logging-in state does nothing. Success opens MainActivity and finishes this screen. For
     * any other state the IM kit is asked directly, and the same navigation happens if its core
     * already reports success. Example: a broadcast carrying a failure value still opens
     * MainActivity when the kit's core is logged in.
     */
    private void handleAutoLoginState(int loginState) {
        if (loginState == YWLoginState.logining.getValue()) {
            return;
        } else if (loginState == YWLoginState.success.getValue()) {
            // 自动登录成功，废弃自动登录的页面
            Intent intent = new Intent(PerfectActivity.this, MainActivity.class);
            startActivity(intent);
            PerfectActivity.this.finish();
        } else {
            YWIMKit ywimKit = LoginSampleHelper.getInstance().getIMKit();
            if (ywimKit != null && ywimKit.getIMCore().getLoginState() == YWLoginState.success) {
                // 自动登录成功，废弃自动登录的页面
                Intent intent = new Intent(PerfectActivity.this, MainActivity.class);
                startActivity(intent);
                PerfectActivity.this.finish();
            }
        }
    }

    /**
     * 保存账号密码到本地
     *
     * @param userid
     * @param pwd
     */
    private void saveIdPasswordToLocal(String userid, String pwd) {
        IMPrefsTools.setStringPrefs(PerfectActivity.this, USER_ID, userid);
        IMPrefsTools.setStringPrefs(PerfectActivity.this, PASSWORD, pwd);
    }

    /**
     * 初始化操作
     *
     * @param userId
     * @param appkey
     */
    private void init(String userId, String appkey) {
        // skip calls this right before login_Sample, so the IM kit is set up for this user id
        // before the login is attempted.
        LoginSampleHelper.getInstance().initIMKit(userId, appkey);

        //可选择初始化的后台消息推送通道
        NotificationInitSampleHelper.init();
    }


    /**
     * Sets the community name length rule to NO_RESTRICT and the name rule to NO_BLANK, clears the
     * cached community user, then logs in with the app user id and nickname as a SELF_ACCOUNT
     * source. The loading dialog is shown only if it is not already visible.
     */
    public void loginCommunity(final NewUserInfo userInfo, String nickname) {
        CommConfig.getConfig().mUserNameLenRule = CommUser.USERNAME_LEN_RULE.NO_RESTRICT;
        CommConfig.getConfig().mRule = CommUser.USERNAME_RULE.NO_BLANK;

        CommonUtils.cleanCurrentUserCache(this);

        CommUser mUser = new CommUser();
        mUser.name = nickname;
        mUser.id = userInfo.getUserId();
        mUser.source = Source.SELF_ACCOUNT;
        sdk.loginToUmengServer(this, mUser, new LoginListener() {
            @Override
            public void onStart() {
                if (loading != null && !loading.isShowing()) {
                    loading.show();
                }
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                if (stCode == 0) {
                    // The community id is sent as a string built from "" + id. That request is not
                    // awaited, so the IM login in skip starts in parallel with it.
                    putUmengId("" + commUser.id);
                    skip(userInfo);
                } else {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    // On a nonzero status only the dialog is closed and a toast is shown. The user
                    // stays here and can tap done again.
                    ToastUtils.showShort(PerfectActivity.this, "登录失败");
                }
            }
        });
    }

    /**
     * Performs the same community login as loginCommunity, except that the cache is cleared before
     * the config rules are set. On status 0 the portrait upload from imageUrl runs next, and skip
     * is reached from that upload's callback instead of directly.
     */
    public void loginCommunityAfterIcon(final NewUserInfo userInfo, String nickname) {
        CommonUtils.cleanCurrentUserCache(this);

        CommConfig.getConfig().mUserNameLenRule = CommUser.USERNAME_LEN_RULE.NO_RESTRICT;
        CommConfig.getConfig().mRule = CommUser.USERNAME_RULE.NO_BLANK;
        CommUser mUser = new CommUser();
        mUser.name = nickname;
        mUser.id = userInfo.getUserId();
        mUser.source = Source.SELF_ACCOUNT;
        sdk.loginToUmengServer(this, mUser, new LoginListener() {
            @Override
            public void onStart() {
                if (loading != null && !loading.isShowing()) {
                    loading.show();
                }
            }

            @Override
            public void onComplete(int stCode, CommUser commUser) {
                if (stCode == 0) {
                    putUmengId("" + commUser.id);
                    commitUmengImage(imageUrl, userInfo);
                } else {
                    if (loading != null && loading.isShowing()) {
                        loading.dismiss();
                    }
                    ToastUtils.showShort(PerfectActivity.this, "登录失败");
                }
            }
        });
    }

    /**
     * Does nothing when userInfo is null or its id is blank. Otherwise it initializes the IM kit
     * for the id and logs in. On success it stores the login flag and profile fields, saves the IM
     * credentials, opens MainActivity and finishes. On error it only dismisses the loading dialog.
     */
    private void skip(final NewUserInfo userInfo) {
        if (userInfo != null && !StringUtils.isBlank(userInfo.getUserId())) {
            init(userInfo.getUserId(), "IM_APP_KEY_PLACEHOLDER");
            loginHelper.login_Sample(userInfo.getUserId(), "IM_PASSWORD_PLACEHOLDER", "IM_APP_KEY_PLACEHOLDER", new IWxCallback() {
                @Override
                public void onSuccess(Object... arg0) {
                    if(loading != null && loading.isShowing()){
                        loading.dismiss();
                    }
                    MySPUtils.put(PerfectActivity.this, "hasLogin", true);
                    // Each blank profile field is stored as an empty string. Non-blank fields are
                    // stored as they are.
                    MySPUtils.put(PerfectActivity.this, "userId", StringUtils.isBlank(userInfo.getUserId()) ? "" : userInfo.getUserId());
                    MySPUtils.put(PerfectActivity.this, "mobile", StringUtils.isBlank(userInfo.getUserTel()) ? "" : userInfo.getUserTel());
                    MySPUtils.put(PerfectActivity.this, "userReferee", StringUtils.isBlank(userInfo.getUserReferee()) ? "" : userInfo.getUserReferee());
                    MySPUtils.put(PerfectActivity.this, "username", StringUtils.isBlank(userInfo.getUserNm()) ? "" : userInfo.getUserNm());
                    // When the user has no marriage date string, a fixed default date is stored
                    // under "marry".
                    if(StringUtils.isNotBlank(userInfo.getMarryDateStr())){
                        MySPUtils.put(PerfectActivity.this, "marry", userInfo.getMarryDateStr());
                    }else{
                        MySPUtils.put(PerfectActivity.this, "marry", "2030-01-01");
                    }

                    //此处保存登录的id和密码到本地
                    saveIdPasswordToLocal(userInfo.getUserId(), "IM_PASSWORD_PLACEHOLDER");
                    //主页Activity
                    Intent intent = new Intent(PerfectActivity.this, MainActivity.class);
                    startActivity(intent);
                    PerfectActivity.this.finish();
                }

                @Override
                public void onProgress(int arg0) {
                }

                @Override
                public void onError(int code, String info) {
                    if(loading != null && loading.isShowing()){
                        loading.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Reports the community user id to the app server through the signed S_01_06 request. Code
     * 10000 needs no further action. A bad signature or any other code only shows a toast.
     */
    public void putUmengId(String s){
        Map<String, String> map = new LinkedHashMap<>();
        map.put("uMengId", s);
        String mapStr = JsonUtils.mapToJson(map);
        String data = EncryptUtils.encodeStr(mapStr);
        String sign = MD5Utils.sign(data, "SIGN_KEY_PLACEHOLDER");
        Params params = new Params();
        params.put("serviceId", "S_01_06");
        params.put("data", data);
        params.put("sign", sign);
        request.post("http://app-server.example/app/accept", token, params, new TaskRequestCallback(PerfectActivity.this) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                String json = (String) result.get("result");
                GBase gBase = new Gson().fromJson(json, GBase.class);
                boolean verified = MD5Utils.verify(gBase.getData(), gBase.getSign(), "SIGN_KEY_PLACEHOLDER");
                if (!verified) {
                    ToastUtils.showShort(PerfectActivity.this, "验证有误");
                } else {
                    String s = EncryptUtils.decodeStr(gBase.getData());
                    GUserJson nUserInfo = new Gson().fromJson(s, GUserJson.class);
                    switch (nUserInfo.getCode()) {
                        case 10000:

                            break;
                        default:
                            MyToastUtils.showShort(PerfectActivity.this, nUserInfo.getMsg());
                            break;
                    }
                }
            }
        });
    }
}
