/*
 * Stand-in for the push SDK's agent, as app/MyApplication.communityInit calls it:
 * PushAgent.getInstance(ctx).setDebugMode(true) and setMessageHandler(handler). One instance per
 * process; it keeps the handler and never receives anything.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private UmengMessageHandler mMessageHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }
}
