/*
 * A ScrollView with no added behaviour, only the two-argument constructor used when it is inflated
 * from a layout.
 */
package com.solrevo.hunpopo.widget.kalendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The almanac page's scroll view.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
