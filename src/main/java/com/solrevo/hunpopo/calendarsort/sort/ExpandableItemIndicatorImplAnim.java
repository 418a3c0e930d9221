/*
 * Expand and collapse indicator for Lollipop and later. It inflates its image into the indicator
 * view and swaps vector arrows tinted with a colour resource. The animate flag is ignored, so
 * every change happens at once.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.solrevo.hunpopo.R;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private ImageView mImageView;
    private int mColor;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mImageView = (ImageView) inflater.inflate(R.layout.widget_expandable_item_indicator, thiz, true).findViewById(R.id.image_view);

        // The colour is read once here, so setExpandedState works only after onInit has run.
        mColor = ContextCompat.getColor(context, R.color.expandable_item_indicator_color);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        int drawableRes;

        if (isExpanded) {
            drawableRes = R.drawable.ic_expand_less_vector;
        } else {
            drawableRes = R.drawable.ic_expand_more_vector;
        }

        mImageView.setImageResource(drawableRes);
        // The tint is applied after each setImageResource call, because that call loads a new
        // drawable without it.
        DrawableCompat.setTint(mImageView.getDrawable(), mColor);
    }
}
