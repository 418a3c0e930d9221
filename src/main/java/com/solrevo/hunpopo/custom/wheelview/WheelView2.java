package com.solrevo.hunpopo.custom.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel of the date and category pickers: a WheelView whose scroll listeners are called
 * with their WheelView2 overloads.
 */
public class WheelView2 extends WheelView {

    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyStarted(OnWheelScrollListener listener) {
        listener.onScrollingStarted(this);
    }

    @Override
    protected void notifyFinished(OnWheelScrollListener listener) {
        listener.onScrollingFinished(this);
    }
}
