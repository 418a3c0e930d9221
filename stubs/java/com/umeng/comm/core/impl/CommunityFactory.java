/*
 * Stand-in for the community SDK's entry point: CommunityFactory.getCommSDK(ctx) (app/MyApplication,
 * NewLoginActivity, RegisterActivity, PerfectActivity, PersonalFragment) returns the one CommunitySDK
 * of the process, and brings back the logged-in user a former start of the app kept. It also remembers an application Context for the stand-ins that need one
 * (getAppContext()). PerfectActivity calls getCommSDK(this) from a field initializer, before the
 * activity has a base context, so the context given is only asked for its application context later,
 * when that is safe.
 */
package com.umeng.comm.core.impl;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

public final class CommunityFactory {

    private static final CommunitySDK SDK = new CommunitySDK();
    private static final String PREFS = "umeng_comm_user";
    private static volatile Context sContext;

    private CommunityFactory() {
    }

    public static CommunitySDK getCommSDK(Context context) {
        rememberContext(context);
        restoreUser();
        return SDK;
    }

    /** Keeps the logged-in user (null: none) so that a new start of the app finds it again. */
    public static void saveUser(CommUser user) {
        Context app = getAppContext();
        if (app != null) {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString("id", user == null ? null : user.id)
                    .putString("name", user == null ? null : user.name).apply();
        }
    }

    private static void restoreUser() {
        Context app = getAppContext();
        if (app == null || CommConfig.getConfig().loginedUser != null) {
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString("id", null) != null) {
            CommUser user = new CommUser();
            user.id = prefs.getString("id", null);
            user.name = prefs.getString("name", null);
            CommConfig.getConfig().loginedUser = user;
        }
    }

    /** Keeps the application context of context (or context itself while it cannot give one yet). */
    public static void rememberContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = applicationOf(context);
        if (app != null) {
            sContext = app;
        } else if (sContext == null) {
            sContext = context;
        }
    }

    /** The application context, or null if no usable context was given yet. */
    public static Context getAppContext() {
        Context context = sContext;
        if (context == null || context instanceof Application) {
            return context;
        }
        Context app = applicationOf(context);
        if (app != null) {
            sContext = app;
            return app;
        }
        return null;
    }

    private static Context applicationOf(Context context) {
        if (context instanceof Application) {
            return context;
        }
        try {
            return context.getApplicationContext();
        } catch (RuntimeException notAttachedYet) {
            return null;
        }
    }
}
