/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.solrevo.hunpopo.community.comm;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class MyScreenUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
