/*
 * Slides a header view up by the base class's start position, or back to rest, over 200 ms each; a
 * null view is ignored.
 */
package com.solrevo.hunpopo.community.comm.ui.anim;

import android.view.View;

/**
 * 用户信息页头部：加载列表时上移收起，加载完成后回到原位
 */
public class UserInfoAnimator extends CustomAnimator {

    private static final long DURATION = 200;

    @Override
    public void startDismissAnimation(View view) {
        if (view != null) {
            // The value is negated so a positive start position moves the view up. A start
            // position of 120 leaves the view at translationY -120.
            view.animate().translationY(-mStartPosition).setDuration(DURATION).start();
        }
    }

    @Override
    public void startShowAnimation(View view) {
        if (view != null) {
            view.animate().translationY(0).setDuration(DURATION).start();
        }
    }
}
