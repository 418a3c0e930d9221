/*
 * Stand-in for the IM SDK, written from the app's callers (ChattingFragmentSample).
 */
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {

    private YWLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
