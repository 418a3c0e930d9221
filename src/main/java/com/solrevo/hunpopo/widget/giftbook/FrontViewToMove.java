/*
 * Lets a list row's front view be dragged left to uncover the delete button behind it, found as
 * btn_delete in the front view's parent. A down only records where the gesture and the row
 * started. Once a move passes the touch slop and is more horizontal than vertical, the list is
 * told not to intercept, the front view gets a cancel so no click fires, and the drag moves the
 * row between closed (0) and open. On release the row snaps open or closed.
 */
package com.solrevo.hunpopo.widget.giftbook;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.solrevo.hunpopo.R;

/**
 * 左右滑动一行的前景，露出其后的删除按钮；未滑动的点击仍交给前景自己的点击事件
 */
public class FrontViewToMove implements View.OnTouchListener {
    private final View frontView;
    private final ListView listView;
    private final int touchSlop;
    private float downX, downY, startX;
    private boolean swiping;

    public FrontViewToMove(View frontView, ListView listView) {
        this.frontView = frontView;
        this.listView = listView;
        touchSlop = ViewConfiguration.get(frontView.getContext()).getScaledTouchSlop();
        frontView.setOnTouchListener(this);
    }

    /** 完全滑开时前景的位移（删除按钮的宽度，向左为负） */
    private float openX() {
        View back = ((View) frontView.getParent()).findViewById(R.id.btn_delete);
        return -back.getWidth();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Starting from the current offset lets a drag that begins on an already open row
                // continue from where it is.
                startX = frontView.getTranslationX();
                swiping = false;
                // Returning false on down lets the front view get the down too, so a tap that
                // never turns into a drag still clicks.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    frontView.onTouchEvent(cancel); // 不再算作点击
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped to the range from openX to 0: with a 120 px button, an open row
                    // (startX -120) dragged right by 50 sits at -70.
                    frontView.setTranslationX(Math.max(openX(), Math.min(0, startX + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // 滑过一半则停在打开处，否则合上
                    frontView.setTranslationX(frontView.getTranslationX() < openX() / 2 ? openX() : 0);
                    swiping = false;
                    return true;
                }
                return false;
            default:
                return swiping;
        }
    }
}
