/*
 * Shows short toasts; showNetWorkAnomaly shows a fixed message telling the user to check the
 * network settings.
 */
package com.solrevo.hunpopo.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showNetWorkAnomaly(Context context) {
        showShort(context, "网络异常,请检查网络设置");
    }
}
