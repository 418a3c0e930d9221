/*
 * Stand-in for the analytics SDK's static agent. The app calls it from its screens' onResume/onPause
 * (onPageStart, onPageEnd, onResume, onPause) and from SplashActivity.upDate (updateOnlineConfig,
 * getConfigParams(ctx, "upgrade_mode")). Nothing is recorded or sent. getConfigParams answers the
 * system property "umeng.KEY" (tests set it), else "" (no online parameter), so the splash screen goes
 * straight on to dispatchPage().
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

    /** The online parameter of the system property "umeng." + key, else "". */
    public static String getConfigParams(Context context, String key) {
        return System.getProperty("umeng." + key, "");
    }
}
