/*
 * Stand-in for the update SDK's static agent, as SplashActivity, SettingActivity and SettingFragment
 * call it. There is no update server: update(ctx) always answers "no update" (status 1, with a
 * response whose hasUpdate is false) to the listener set at that time, posted to the main thread
 * (never synchronously). forceUpdate, silentUpdate, showUpdateDialog and the flag setters do nothing.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status code the callers read as "no update". */
    static final int STATUS_NO_UPDATE = 1;

    private static volatile UmengUpdateListener sUpdateListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sUpdateListener = listener;
    }

    /** No dialog is ever shown, so the listener is never called. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /** Checks for an update: the answer is always "no update", posted to the main thread. */
    public static void update(Context context) {
        final UmengUpdateListener listener = sUpdateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = new UpdateResponse();
                response.hasUpdate = false;
                listener.onUpdateReturned(STATUS_NO_UPDATE, response);
            }
        });
    }

    /** Nothing to force: does nothing. */
    public static void forceUpdate(Context context) {
    }

    /** Nothing to download: does nothing. */
    public static void silentUpdate(Context context) {
    }

    /** No dialog is shown. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
