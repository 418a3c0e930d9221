/*
 * Draws a row of equal-width text segments on a border-coloured background, with the selected
 * segment white and the others in the border colour. setTitle rebuilds the segments and selects
 * the first. A click on a different segment selects it and tells the listener, while
 * changSelectedState steps the selection without telling it. update repaints everything from
 * mSelected and mBorderColor, so every change to either is followed by a call to it.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.R;

/**
 * 分段选择条：每个标题一段，点击未选中的段先把它标为选中，再通知监听器
 */
public class SegmentControlViewFavorite extends LinearLayout {

    public interface onSegmentControlViewClickListener {
        void onSegmentControlViewClick(View v, int index);
    }

    private onSegmentControlViewClickListener mListener;
    private int mSelected;
    private int mBorderColor;

    public SegmentControlViewFavorite(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mBorderColor = getResources().getColor(R.color.community_base_color);
    }

    /** The border and unselected segments: true white, false the community colour (on its title bar). */
    public void setBoderColor(boolean white) {
        mBorderColor = getResources().getColor(white ? R.color.white : R.color.community_base_color);
        update();
    }

    public void setTitle(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(titles[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(14);
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the segment already selected does nothing, so the listener only
                    // hears about real changes.
                    if (index != mSelected) {
                        mSelected = index;
                        update();
                        if (mListener != null) {
                            mListener.onSegmentControlViewClick(v, index);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally, e.g. three titles get a third each.
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mSelected = 0;
        update();
    }

    public void setOnSegmentControlViewClickListener(onSegmentControlViewClickListener listener) {
        mListener = listener;
    }

    /** Selects the next segment. */
    public void changSelectedState() {
        if (getChildCount() > 0) {
            // Wraps to the first segment, e.g. with three segments 2 becomes 0.
            mSelected = (mSelected + 1) % getChildCount();
            update();
        }
    }

    private void update() {
        setBackgroundColor(mBorderColor);
        // The 2-pixel padding lets the background colour show around the segments as their border.
        setPadding(2, 2, 2, 2);
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == mSelected ? getResources().getColor(R.color.white) : mBorderColor);
            segment.setTextColor(i == mSelected ? mBorderColor : getResources().getColor(R.color.white));
        }
    }
}
