/*
 * Stand-in for the IM SDK, written from the app's callers (NotificationInitSampleHelper extends it
 * and is bound to NOTIFICATION_POINTCUT). The stand-in asks it, for each incoming message that is
 * not read at once, whether to stay quiet, vibrate or sound, for the notification text and for the
 * intent the notification opens. A null text or intent means the stand-in's default.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public abstract class IMNotification {

    public IMNotification(Pointcut pointcut) {
        // The stand-in keeps nothing from the point cut.
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public String getNotificationTips(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int totalUnReadCount) {
        return null;
    }
}
