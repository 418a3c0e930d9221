/*
 * Singleton that owns the process's YWIMKit and drives IM login. initSDK_Sample rebuilds the kit
 * from stored auto-login data, initializes the SDK, and registers an auto-login callback; its
 * results are kept in mAutoLoginState and rebroadcast locally. login_Sample and loginOut_Sample
 * act on the kit and do nothing while it is null. A connection listener is attached whenever
 * initIMKit creates a kit. On a disconnect with code -3 it either sends the user back to
 * MainActivity or shows a system-level re-login dialog, and a static system-property helper
 * chooses between those two paths.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.app.MyApplication;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.task.activity.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * openIM SDK使用sample入口
 * 
 */
public class LoginSampleHelper {

    /**
     * Holds the re-login dialog so the positive-button callback can dismiss it. Each -3 disconnect
     * that takes the dialog path replaces it with a new one.
     */
    private MyCustomDialogTask dialog;

    /**
     * sample appKey
     */
    public static final String APP_KEY = "23281485";
    /**
     * Created eagerly, so getInstance never returns null and every caller shares the same kit, app
     * and listener.
     */
    private static LoginSampleHelper sInstance = new LoginSampleHelper();
    /**
     * 用户自动登录状态
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    /**
     * Null until initIMKit or setIMKit runs. Most methods here check it and quietly do nothing,
     * but getIMKit passes the null on.
     */
    private YWIMKit mIMKit;
    private MyApplication mApp;
    /**
     * One listener instance lasts for the helper's lifetime, which lets the remove-then-add calls
     * detach exactly the copy added earlier.
     */
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

    /**
     * 保存未读的群会话邀请信息
     */
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<Map<YWTribe, YWTribeMember>>();

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * 只针对跳转过来时设置
     * 
     * @param initimkit
     */
    public void setIMKit(YWIMKit initimkit) {
        mIMKit = initimkit;
    }

    /**
     * 真正在IM中使用的，指定用户id和appkey
     */
    public void initIMKit(String userId, String appKey) {
        // userId.toString() throws NullPointerException on a null id; initSDK_Sample calls this
        // only after checking that both strings are non-empty.
        mIMKit = YWAPI.getIMKitInstance(userId.toString(), appKey);
        // A kit made here gets the listener at once. A kit passed to setIMKit gets it only through
        // addConnect.
        addConnectionListener();
    }

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    public void setAutoLoginState(YWLoginState state) {
        this.mAutoLoginState = state;
    }

    /**
     * 初始化SDK，若存有自动登录信息则先初始化IMKit
     */
    public void initSDK_Sample(MyApplication app) {
        mApp = app;
        // Both values come from the SDK's stored auto-login data. If either is empty, no kit is
        // created and mIMKit keeps its previous value.
        final String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        final String appkey = IMAutoLoginInfoStoreUtil.getAppkey();

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appkey)) {
            // NotificationInitSampleHelper.init configures only a non-null kit, so calling it here
            // sets up notifications on the kit just created.
            LoginSampleHelper.getInstance().initIMKit(userId, appkey);
            NotificationInitSampleHelper.init();
        }
        // The SDK is initialized with the fixed APP_KEY whether or not a stored appkey was found.
        YWAPI.init(mApp, APP_KEY);

        // 初始化通知设置
        NotificationInitSampleHelper.init();

        // The auto-login callback is registered last, after YWAPI.init.
        initAutoLoginStateCallback();
    }

    /**
     * LocalBroadcastManager delivers only to receivers in this process registered for this exact
     * action string; the "state" extra carries state.getValue().
     */
    private void sendAutoLoginState(YWLoginState state) {
        // 把自动登录结果通过广播的方式发送出去
        Intent intent = new Intent("com.openim.autoLoginStateActionn");
        intent.putExtra("state", state.getValue());
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(YWChannel
                .getApplication());
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Does nothing, and never invokes callback, while mIMKit is null.
     */
    public void login_Sample(final String userid, String pwd, String appKey, IWxCallback callback) {

        if (mIMKit != null) {
            YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, pwd);

            // A null or empty appKey switches the param to server type 0 and the pwd password
            // type. A non-empty appKey keeps createLoginParam's defaults and is otherwise unused.
            if (TextUtils.isEmpty(appKey)) {
                loginParam.setServerType(0);
                loginParam.setPwdType(YWPwdType.pwd);
            }

            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.login(loginParam, callback);
        }
    }

    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onReConnecting() {
        }

        @Override
        public void onReConnected() {
        }

        @Override
        public void onDisconnect(int code, String info) {
            // 此时说明帐号在别处登录
            if (code == -3) {
                Log.i("info", isMIUIRom() + "===" + Build.MANUFACTURER);
                Log.i("info", Build.PRODUCT + "===" + Build.DISPLAY);
                // When isMIUIRom() is true or the manufacturer equals the string checked, no
                // dialog is shown. Instead, MainActivity starts straight away with go_tag
                // "login_miui" rather than "login". NEW_TASK is needed because the start comes
                // from the application context.
                if (isMIUIRom() || "OPPO".equals(Build.MANUFACTURER)) {

                    Intent intent = new Intent();
                    intent.putExtra("go_tag", "login_miui");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(mApp, MainActivity.class);
                    mApp.startActivity(intent);

                } else {
                    // The dialog is built on the application context rather than an activity,
                    // which is why its window type is set to TYPE_SYSTEM_ALERT below before
                    // show().
                    dialog = new MyCustomDialogTask(mApp, R.style.Dialog_unblack, R.mipmap.re_login,
                            "是否重新登录", "您的账号已在其他设备上登录\n若非本人操作，建议修改密码", "确定", false,
                            new MyCustomDialogTask.OnCustomDialogListener() {
                                @Override
                                public void doPositive() {
                                    Intent intent = new Intent();
                                    intent.putExtra("go_tag", "login");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setClass(mApp, MainActivity.class);
                                    mApp.startActivity(intent);
                                    dialog.dismiss();

                                }

                                @Override
                                public void doNegative() {

                                }

                                @Override
                                public void doHasEdit(String test) {

                                }
                            });
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                            // Reporting back-key events with repeat count 0 as handled keeps the
                            // back key from closing the dialog. setCanceledOnTouchOutside(false)
                            // likewise blocks outside taps.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                return true;
                            }
                            return false;// 默认返回 false
                        }

                    });
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                }
            }
        }
    }

    /**
     * Removing before adding keeps the listener registered once, even when this runs again on the
     * same core.
     */
    private void addConnectionListener() {
        if (mIMKit != null) {
            YWIMCore imCore = mIMKit.getIMCore();
            // 注意：先removeConnectionListener，再addConnectionListener，
            // 因为当new
            // WXIMKit时内部实现里面增加了一个，这里再增加一个，可能会回调到2两个
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);
        }

    }

    /**
     * After this call, -3 disconnects are no longer handled until addConnect runs.
     */
    public void removeConnect() {
        if (mIMKit != null) {
            YWIMCore imCore = mIMKit.getIMCore();
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
        }
    }


    /**
     * Same steps as addConnectionListener, but public, so callers can re-attach after
     * removeConnect or setIMKit.
     */
    public void addConnect() {

        if (mIMKit != null) {

            YWIMCore imCore = mIMKit.getIMCore();
            imCore.removeConnectionListener(mYWConnectionListenerImpl);
            imCore.addConnectionListener(mYWConnectionListenerImpl);

        }
    }


    /**
     * All three logout callbacks are empty, so the outcome is ignored.
     */
    public void loginOut_Sample() {
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {

                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {

                }
            });
        }
    }

    /**
     * 初始化自动登录状态回调
     */
    private void initAutoLoginStateCallback() {
        // Each auto-login event updates mAutoLoginState, which getAutoLoginState returns, and is
        // also broadcast, so callers can either poll or subscribe.
        IWxCallback autoLoginCallback = new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                mAutoLoginState = YWLoginState.success;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onProgress(int arg0) {
                mAutoLoginState = YWLoginState.logining;
                sendAutoLoginState(mAutoLoginState);
            }

            @Override
            public void onError(int code, String info) {
                mAutoLoginState = YWLoginState.fail;
                sendAutoLoginState(mAutoLoginState);
            }
        };
        YWChannel.setAutoLoginCallBack(autoLoginCallback);
    }

    /**
     * 获取未读的群会话邀请信息
     * 
     * @return
     */
    public List<Map<YWTribe, YWTribeMember>> getTribeInviteMessages() {
        return mTribeInviteMessages;
    }


    /*判断是否miui系统*/
    public static boolean isMIUIRom() {
        String version = getSystemProperty("ro.miui.ui.version.name"); //miui系统版本号
        // Any non-empty value counts as a match; a null from getSystemProperty counts as no match.
        return ! TextUtils.isEmpty(version);
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop command and reads only the first line of its output; if the output
            // has no line at all, the result is null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            // An IOException from starting the process or reading its output gives null instead of
            // throwing.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }





}
