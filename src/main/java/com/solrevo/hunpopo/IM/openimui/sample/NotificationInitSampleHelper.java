/*
 * Notification settings for the IM SDK. The static init() configures the current kit:
 * notifications enabled, app name, icon, and a tap intent to MainActivity; it does nothing until a
 * kit exists. The instance class is bound to the notification pointcut in CustomSampleHelper and
 * answers per-message questions. Quiet, vibrate and sound come from static flags, and the tips
 * text and tap intent are built on each call.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import android.content.Intent;
import android.util.Log;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.app.MyApplication;
import com.solrevo.hunpopo.task.activity.MainActivity;

//为了最小化SDK提供的功能，所以将通知的初始化也放在了具体做通知的样例里，在真正的项目中一定会对通知做处理，将下面的init()在程序入口处调用
public class NotificationInitSampleHelper extends IMNotification {
    //通知栏相关的问题，避免麻烦，将部分变量放在sample层
    private static boolean mNeedQuiet;
    /**
     * These flags are static, so a setter called on any instance changes the answer for every
     * conversation and message. Quiet starts false; vibrator and sound start true.
     */
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;


    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);

    }

    public static void init() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        if (imKit != null) {
            //设置SDK的通知。为了提供通知的灵活性，该功能放在demo层，用户可以根据自己的推送渠道选择是否集成该功能。
            imKit.setEnableNotification(true);
            imKit.setAppName("婚in");
            //设置通知图标
            imKit.setResId(R.mipmap.ic_launcher);

            //设置通知栏点击跳转的intent
            Intent intent = new Intent(MyApplication.getContext(), MainActivity.class);
            // Sets fragment_tag to 2, the same value getCustomNotificationIntent puts, so both tap
            // paths target the same MainActivity tab value.
            intent.putExtra("fragment_tag", 2);
            imKit.setNotificationIntent(intent);

        }
    }
    public void setNeedQuiet(boolean needquiet) {
        mNeedQuiet = needquiet;
    }
    public void setNeedVibrator(boolean needvibrator) {
        mNeedVibrator = needvibrator;
    }
    public void setNeedSound(boolean needsound) {
        mNeedSound = needsound;
    }
    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }
    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }
    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }
    @Override
    public String getNotificationTips(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        // The text is built from totalUnReadCount alone; for example, 3 unread messages puts 3
        // between the two fixed text parts.
        return "你有"+totalUnReadCount+"条新的消息";
    }




    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        String userId = message.getAuthorUserId();
        String userName = message.getAuthorUserName();
        String content = message.toString();

        Log.i("info",totalUnReadCount+"xxxxxxxxxxxx"+content+"---"+userId+"--------"+userName+"-------------");

        // ACTION_MAIN with the launcher category, plus NEW_TASK | SINGLE_TOP, reuses MainActivity
        // when it is already on top instead of stacking a second copy. The author, content and
        // unread count are only logged, so every notification opens the same place.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(MyApplication.getContext(), MainActivity.class);
        intent.putExtra("fragment_tag", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }



}
