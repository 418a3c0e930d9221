package com.solrevo.hunpopo.utils;

import android.content.Context;
import android.provider.Settings;

public class ToolsUtils {

    /** An id of this device, sent to the server as the device token. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
