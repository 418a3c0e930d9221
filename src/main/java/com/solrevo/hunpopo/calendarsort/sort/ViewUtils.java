package com.solrevo.hunpopo.calendarsort.sort;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Hit tests on views of a list row.
 */
public class ViewUtils {

    /** Whether (x, y), in the coordinates of v's parent, lies on v as it is drawn (translation included). */
    public static boolean hitTest(View v, int x, int y) {
        int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        return x >= v.getLeft() + tx && x <= v.getRight() + tx
                && y >= v.getTop() + ty && y <= v.getBottom() + ty;
    }
}
