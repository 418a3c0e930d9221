package com.solrevo.hunpopo.community.comm.ui.anim;

import android.view.View;

/**
 * 头部视图的收起与展开动画
 */
public abstract class CustomAnimator {

    /** How far (px) the view moves up when dismissed. */
    protected int mStartPosition;

    public void setStartPosition(int position) {
        mStartPosition = position;
    }

    public abstract void startDismissAnimation(View view);

    public abstract void startShowAnimation(View view);
}
