/*
 * Stand-in for the push SDK's message handler. app/MyApplication subclasses it anonymously and
 * overrides dealWithNotificationMessage(Context, UMessage), calling super. No messages arrive, and the
 * default handling does nothing.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
