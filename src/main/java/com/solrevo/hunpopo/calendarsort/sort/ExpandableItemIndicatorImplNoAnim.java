/*
 * Expand and collapse indicator that swaps between two plain arrow drawables in an inflated image
 * view. The animate flag is ignored, and unlike the Lollipop version no tint is applied.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.solrevo.hunpopo.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private ImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mImageView = (ImageView) inflater.inflate(R.layout.widget_expandable_item_indicator, thiz, true)
                .findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        int drawableRes;

        if (isExpanded) {
            drawableRes = R.drawable.ic_expand_less;
        } else {
            drawableRes = R.drawable.ic_expand_more;
        }

        // Runs every time, even when the state is unchanged; mImageView is null before onInit.
        mImageView.setImageResource(drawableRes);
    }
}
