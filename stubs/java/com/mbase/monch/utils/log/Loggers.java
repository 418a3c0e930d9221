/*
 * Stand-in for the outside library com.mbase.monch (not served by any registry),
 * written from the app's callers: a logger over android.util.Log.
 */
package com.mbase.monch.utils.log;

import android.util.Log;

public class Loggers {

    private final String tag;

    Loggers(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void error(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
