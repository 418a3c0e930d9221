/*
 * Stand-in for the community SDK's log helper, called as Log.i(tag, msg) by SimpleLoginImpl and
 * SettingActivity. It writes through android.util.Log.
 */
package com.umeng.comm.core.utils;

public final class Log {

    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
