/*
 * Stand-in for the IM SDK, written from the app's callers (InitHelper, LoginSampleHelper). Keeps one
 * YWIMKit per user id (ids compare in lower case) for the life of the process; kits can be had
 * before init. init remembers the Application and, if a kit exists for the user stored by the last
 * successful login, logs that kit in again and reports it to the auto-login callback.
 */
package com.alibaba.mobileim;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final Map<String, YWIMKit> sKits = new HashMap<String, YWIMKit>();
    private static volatile String sAppKey;

    private YWAPI() {
    }

    public static void init(Application application, String appKey) {
        YWChannel.setApplication(application);
        sAppKey = appKey;
        String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        YWIMKit kit;
        synchronized (YWAPI.class) {
            kit = userId == null ? null : sKits.get(normalizeId(userId));
        }
        if (kit != null) {
            kit.getIMCore().autoLogin();
        }
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String id = normalizeId(userId);
        YWIMKit kit = sKits.get(id);
        if (kit == null) {
            kit = new YWIMKit(id, appKey);
            sKits.put(id, kit);
        }
        return kit;
    }

    /** The stand-in logs through android.util.Log always. */
    public static void enableSDKLogOutput(boolean enable) {
    }

    static String getAppKey() {
        return sAppKey;
    }

    static String normalizeId(String userId) {
        return userId == null ? "" : userId.toLowerCase();
    }

    /** Everything the stand-in reports to the app arrives through this post. */
    static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
