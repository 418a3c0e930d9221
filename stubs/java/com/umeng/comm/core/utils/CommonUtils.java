/*
 * Stand-in for the community SDK's utilities. NewLoginActivity, RegisterActivity and PerfectActivity
 * call cleanCurrentUserCache(ctx) before logging in again; it forgets the logged-in community user
 * (CommConfig.getConfig().loginedUser = null).
 */
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static void cleanCurrentUserCache(Context context) {
        CommConfig.getConfig().loginedUser = null;
    }
}
