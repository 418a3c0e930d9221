/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper and the login screens
 * use getApplication() for LocalBroadcastManager; LoginSampleHelper sets the auto-login callback,
 * which the stand-in calls when YWAPI.init logs the stored user in again).
 */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {

    private static volatile Application sApplication;
    private static volatile IWxCallback sAutoLoginCallback;

    private YWChannel() {
    }

    /** The Application given to YWAPI.init, or else the one given to SysUtil.setApplication. */
    public static Application getApplication() {
        Application app = sApplication;
        return app != null ? app : SysUtil.getApplication();
    }

    public static void setAutoLoginCallBack(IWxCallback callback) {
        sAutoLoginCallback = callback;
    }

    static void setApplication(Application application) {
        sApplication = application;
    }

    static IWxCallback getAutoLoginCallBack() {
        return sAutoLoginCallback;
    }
}
