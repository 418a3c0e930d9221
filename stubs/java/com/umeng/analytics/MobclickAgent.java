/*
 * Stand-in for the analytics SDK's static agent. The app calls it from its screens' onResume/onPause
 * (onPageStart, onPageEnd, onResume, onPause) and from SplashActivity.upDate (updateOnlineConfig,
 * getConfigParams(ctx, "upgrade_mode")). Nothing is recorded or sent. getConfigParams answers ""
 * (no online parameter), so the splash screen goes straight on to dispatchPage().
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /** There are no online parameters: always "". */
    public static String getConfigParams(Context context, String key) {
        return "";
    }
}
