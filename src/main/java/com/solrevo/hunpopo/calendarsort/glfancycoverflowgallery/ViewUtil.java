package com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery;

import android.content.Context;

/**
 * Unit conversions for the cover flow.
 */
public class ViewUtil {

    public static int Dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
