/*
 * Stand-in for the IM SDK, written from the app's callers (app/MyApplication.onCreate).
 * Keeps the Application so the SDK stand-in can reach its stores before YWAPI.init runs.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

    private static Application sApplication;

    private SysUtil() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The stand-in runs no separate service process, so every process is the app's own.
     */
    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
