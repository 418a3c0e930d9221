/*
 * Arrow for an expandable row that delegates all work to an Impl chosen once, in the constructor,
 * by API level: the animated variant from LOLLIPOP on, the non-animated one below. The constructor
 * hands this view to the chosen Impl through onInit, and setExpandedState then just forwards to
 * it.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The expand / collapse arrow of a list group: tinted vector icons from API 21, plain icons before.
 */
public class ExpandableItemIndicator extends FrameLayout {

    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private final Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImpl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new ExpandableItemIndicatorImplAnim() : new ExpandableItemIndicatorImplNoAnim();
        // defStyleAttr is always passed as 0.
        mImpl.onInit(context, attrs, 0, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        mImpl.setExpandedState(isExpanded, animate);
    }
}
