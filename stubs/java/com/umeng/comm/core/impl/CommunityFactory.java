/*
 * Stand-in for the community SDK's entry point: CommunityFactory.getCommSDK(ctx) (app/MyApplication,
 * NewLoginActivity, RegisterActivity, PerfectActivity, PersonalFragment) returns the one CommunitySDK
 * of the process. It also remembers an application Context for the stand-ins that need one
 * (getAppContext()). PerfectActivity calls getCommSDK(this) from a field initializer, before the
 * activity has a base context, so the context given is only asked for its application context later,
 * when that is safe.
 */
package com.umeng.comm.core.impl;

import android.app.Application;
import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public final class CommunityFactory {

    private static final CommunitySDK SDK = new CommunitySDK();
    private static volatile Context sContext;

    private CommunityFactory() {
    }

    public static CommunitySDK getCommSDK(Context context) {
        rememberContext(context);
        return SDK;
    }

    /** Keeps context (or, when it can already give one, its application context). */
    public static void rememberContext(Context context) {
        if (context == null || sContext instanceof Application) {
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
