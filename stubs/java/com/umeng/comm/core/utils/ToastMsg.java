/*
 * Stand-in for the community SDK's toast helper: AddTaskActivity calls
 * ToastMsg.showShortMsgByResName("umeng_comm_image_overflow"). It shows the app's string resource of
 * that name; when the app has none, a built-in text for the names the app uses, else nothing (logged).
 * The context is the one remembered by CommunityFactory. Shown on the main thread.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.comm.core.impl.CommunityFactory;

public final class ToastMsg {


    private ToastMsg() {
    }

    public static void showShortMsgByResName(final String resName) {
        final Context context = CommunityFactory.getAppContext();
        if (context == null || resName == null) {
            Log.i("ToastMsg", "not shown: " + resName);
            return;
        }
        final String text = textOf(context, resName);
        if (text == null) {
            Log.i("ToastMsg", "no text for " + resName);
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static String textOf(Context context, String resName) {
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        if ("umeng_comm_image_overflow".equals(resName)) {
            return "最多只能选择9张图片";
        }
        if ("umeng_comm_feed_unavailable".equals(resName)) {
            return "该内容已被删除";
        }
        return null;
    }
}
