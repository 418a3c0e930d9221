/*
 * Negates the parent's sweep to fill counter-clockwise, and replaces the finished colour after the
 * parent constructor has set its default.
 */
package com.solrevo.hunpopo.custom.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * A DonutProgress that fills counter-clockwise, in the colour of done things.
 */
public class DonutReverseProgress extends DonutProgress {

    public DonutReverseProgress(Context context) {
        this(context, null);
    }

    public DonutReverseProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        finishedColor = Color.parseColor("#4CAF50");
    }

    @Override
    protected float sweep() {
        // Progress 25 gives -90, which drawArc sweeps counter-clockwise.
        return -super.sweep();
    }
}
