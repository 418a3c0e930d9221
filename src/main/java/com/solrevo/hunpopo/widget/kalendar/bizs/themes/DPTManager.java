package com.solrevo.hunpopo.widget.kalendar.bizs.themes;

import android.graphics.Color;

/**
 * The colours of the date picker.
 */
public class DPTManager {

    private static DPTManager sManager;

    public static synchronized DPTManager getInstance() {
        if (sManager == null) {
            sManager = new DPTManager();
        }
        return sManager;
    }

    /** Today's day number and the marks on days. */
    public int colorToday() {
        return Color.parseColor("#D6455D");
    }

    public int colorText() {
        return Color.parseColor("#333333");
    }

    /** Days before today, which cannot be picked. */
    public int colorPast() {
        return Color.parseColor("#BBBBBB");
    }

    public int colorSelectedBg() {
        return Color.parseColor("#F8C8D0");
    }
}
