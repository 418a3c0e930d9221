/*
 * Stand-in for the IM SDK, written from the app's callers (login screens store "userId" and
 * "password"; FindActivity and AddGiftBookAdapter read "userId"). A plain SharedPreferences store.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class IMPrefsTools {

    private static final String PREFS_NAME = "im_prefs";

    private IMPrefsTools() {
    }

    public static void setStringPrefs(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static String getStringPrefs(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return prefs(context).getString(key, defValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
