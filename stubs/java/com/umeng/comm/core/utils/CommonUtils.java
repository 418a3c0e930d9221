/*
 * Stand-in for the community SDK's utilities. NewLoginActivity, RegisterActivity and PerfectActivity
 * call cleanCurrentUserCache(ctx) before logging in again, MainActivity when it logs out; it forgets the logged-in community user
 * (CommConfig.getConfig().loginedUser = null). MyFansActivity asks isMyself(user) (the logged-in user's
 * id) and runOnUIThread(activity, r).
 */
package com.umeng.comm.core.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.beans.CommUser;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static void cleanCurrentUserCache(Context context) {
        CommConfig.getConfig().loginedUser = null;
        CommunityFactory.saveUser(null);
    }

    public static boolean isMyself(CommUser user) {
        CommUser logged = CommConfig.getConfig().loginedUser;
        return user != null && logged != null && user.id != null && user.id.equals(logged.id);
    }

    public static void runOnUIThread(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
