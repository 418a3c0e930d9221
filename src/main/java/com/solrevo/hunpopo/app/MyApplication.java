/*
 * Application start-up: outside the process that SysUtil.isTCMSServiceProcess detects, onCreate
 * stores the application Context in a static field and then initializes, in order, Fresco, the IM
 * helpers, MBase with debug and UTF-8 settings, the community SDK with its login implementation
 * and push handler, and finally YunBaManager. After starting YunBaManager it clears this app's
 * notifications and publishes to the stored alias. Other classes reach the Context through
 * getContext.
 */
package com.solrevo.hunpopo.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.alibaba.wxlib.util.SysUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.mbase.monch.BaseConfig;
import com.mbase.monch.MBase;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.solrevo.hunpopo.IM.openimui.sample.InitHelper;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.community.comm.AppConfig;
import com.solrevo.hunpopo.community.comm.custom.SimpleLoginImpl;
import com.solrevo.hunpopo.push.PushUtils;
import com.solrevo.hunpopo.utils.MySPUtils;

import io.yunba.android.manager.YunBaManager;

import java.nio.charset.Charset;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MyApplication extends MultiDexApplication {

    public final static String APPKEY = "YOUR_APP_KEY";
    /**
     * Passed into the MBase configuration built in onCreate.
     */
    private static final boolean DEBUG = true;
    /**
     * VERSION_CODE and VERSION_NAME keep their defaults (0 and null) until getVersionCode
     * succeeds; onCreate does not call it.
     */
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    /**
     * Set in onCreate only after the TCMS process check, so in that process, or before onCreate
     * runs, getContext returns null.
     */
    private static Context sContext;
    //任务表界面的分组和子列表的位置【默认】
    public static int group_position = 0;
    public static int child_position = 0;
    /**
     * Filled in by communityInit.
     */
    CommunitySDK mCommSDK = null;

    public static Context getContext() {
        return sContext;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check so SysUtil has the application even in the TCMS service
        // process, which then returns before any other setup.
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) return;
        // Must be stored before startBlackService, because it and publishMsg read the Context
        // through getContext.
        sContext = getApplicationContext();
        Fresco.initialize(this);

        //阿里百川IM初始化
        InitHelper.initYWSDK(this);
        LoginSampleHelper.getInstance().addConnect();
        BaseConfig config = new BaseConfig.Builder(this)
                .setDebug(DEBUG).setCharset(Charset.forName("UTF-8")).builder();
        MBase.initialize(this, config);

        //友盟社区初始化
        communityInit();
        initConnectStatus();
        //云巴推送
        startBlackService();
    }

    /**
     * Starts YunBaManager, cancels every notification this app currently shows, then publishes to
     * the alias; it relies on sContext already being set.
     */
    public void startBlackService() {
        YunBaManager.start(getContext());

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
        publishMsg();
    }

    public static void publishMsg() {
        String alias = (String) MySPUtils.get(getContext(), "alias", "");
        IMqttActionListener action = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                String topics = PushUtils.join(token.getTopics(), ",");
                String msg = "publish to alias succeed : " + topics;

                PushUtils.showToast(msg,MyApplication.getContext());
            }

            @Override
            public void onFailure(IMqttToken token, Throwable e) {
                // Only MqttException failures are logged and toasted; any other Throwable produces
                // no output.
                if (e instanceof MqttException) {
                    MqttException ex = (MqttException) e;
                    String msg = "publishToAlias failed with error code : " + ex.getMessage();
                    Log.d("TAG", msg);
                    PushUtils.showToast(msg,MyApplication.getContext());
                    Log.d("TAG", "Subscribe topic Failure");
                }
            }
        };
        Intent intent = new Intent();
        String msg = intent.getStringExtra(YunBaManager.MQTT_MSG);
        YunBaManager.publishToAlias(getContext(), alias, msg, action);
    }
    private void initConnectStatus() {
    }
    /**
     * Registers SimpleLoginImpl as the active login for the community SDK, enables push debug mode
     * and installs the message handler; called once from onCreate.
     */
    private void communityInit() {
        mCommSDK = CommunityFactory.getCommSDK(this);
        SimpleLoginImpl loginImpl = new SimpleLoginImpl ();
        //加入登录实现
        LoginSDKManager.getInstance().addAndUse(loginImpl);
        AppConfig.isNotTopicAcitvity = true;
        PushAgent.getInstance(this).setDebugMode(true);
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                super.dealWithNotificationMessage(context, msg);
            }
        });
    }

    /**
     * Looks up this app's package info, caches versionName and versionCode in the static fields
     * and returns the code. For a versionCode of 12 it returns 12 and sets VERSION_CODE to 12. If
     * the lookup throws NameNotFoundException, it prints the trace, leaves the statics unchanged
     * and returns 0.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {

            PackageInfo packageInfo = this.getPackageManager().
                    getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            VERSION_NAME = packageInfo.versionName;

            VERSION_CODE = packageInfo.versionCode;
            versionCode = VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionCode;
    }

}
