package com.solrevo.hunpopo.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {

    /** The app's version name, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
