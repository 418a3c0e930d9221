/*
 * Initializes the MBase library when the application starts, with debug mode on and UTF-8 as its
 * charset, and offers a lookup of the installed version. getVersionCode also caches the version
 * name and code in static fields.
 */
package com.solrevo.hunpopo;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mbase.monch.BaseConfig;
import com.mbase.monch.MBase;

import java.nio.charset.Charset;

public class MyApplication extends Application {

    private static final boolean DEBUG = true;

    public static String VERSION_NAME;
    /**
     * Stays 0, and VERSION_NAME stays null, until getVersionCode succeeds.
     */
    public static int VERSION_CODE = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseConfig config = new BaseConfig.Builder(this).setDebug(DEBUG).setCharset(Charset.forName("UTF-8")).builder();
        MBase.initialize(this, config);
    }

    public int getVersionCode() {
        int code = 0;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            VERSION_NAME = pi.versionName;
            VERSION_CODE = pi.versionCode;
            code = VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup throws.
        return code;
    }
}
