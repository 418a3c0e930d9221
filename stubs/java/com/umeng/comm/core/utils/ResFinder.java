/*
 * Stand-in for the community SDK's resource finder: the app's resources looked up by name
 * (MyFansActivity): getLayout, getId, getColor (the colour value), getDrawable. The context is the one
 * remembered by CommunityFactory; a name the app does not have gives 0 (or null).
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.umeng.comm.core.impl.CommunityFactory;

public final class ResFinder {

    private ResFinder() {
    }

    public static int getLayout(String name) {
        return find(name, "layout");
    }

    public static int getId(String name) {
        return find(name, "id");
    }

    public static int getColor(String name) {
        int id = find(name, "color");
        return id == 0 ? 0 : CommunityFactory.getAppContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(String name) {
        int id = find(name, "drawable");
        return id == 0 ? null : CommunityFactory.getAppContext().getResources().getDrawable(id);
    }

    private static int find(String name, String type) {
        Context context = CommunityFactory.getAppContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            Log.i("ResFinder", "no " + type + " named " + name);
        }
        return id;
    }
}
