/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper.initSDK_Sample reads
 * the last logged-in user id and app key before YWAPI.init). The login service writes it after a
 * successful login and clears it on logout; it persists across restarts in SharedPreferences.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.mobileim.YWChannel;

public class IMAutoLoginInfoStoreUtil {

    private static final String PREFS_NAME = "im_auto_login";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_APP_KEY = "appKey";

    private IMAutoLoginInfoStoreUtil() {
    }

    public static String getLoginUserId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_USER_ID, null);
    }

    public static String getAppkey() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_APP_KEY, null);
    }

    /** Called by the stand-in's login service after a successful login. */
    public static void saveLoginInfo(String userId, String appKey) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_APP_KEY, appKey).apply();
        }
    }

    /** Called by the stand-in's login service on logout. */
    public static void clearLoginInfo() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private static SharedPreferences prefs() {
        Context app = YWChannel.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
