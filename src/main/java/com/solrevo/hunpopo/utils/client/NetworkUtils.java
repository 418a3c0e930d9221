package com.solrevo.hunpopo.utils.client;

import android.content.Context;

import com.solrevo.hunpopo.utils.CheckNetUtil;

/**
 * Whether the device has a usable network connection.
 */
public class NetworkUtils {

    public static boolean checkNetworkAvailable(Context context) {
        return CheckNetUtil.isNetworkConnected(context);
    }
}
