/*
 * Forwards short toasts to MyToastUtils.showShort.
 */
package com.solrevo.hunpopo.utils;

import android.content.Context;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        MyToastUtils.showShort(context, message);
    }
}
