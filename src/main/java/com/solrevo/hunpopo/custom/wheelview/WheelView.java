/*
 * Draws adapter items in rows with the current one centred between two lines, and lets a vertical
 * drag scroll them. onTouchEvent adds finger movement to a pixel offset and turns each whole row
 * of it into a change of currentItem through moveBy; on release settle() animates what is left
 * back to zero. itemAt and moveBy share the cyclic flag, so drawing and dragging wrap or stop at
 * the ends alike. Listeners are called through the overridable notifyStarted and notifyFinished.
 */
package com.solrevo.hunpopo.custom.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the middle row is the current item. Dragging moves it row by row
 * (wrapping round when cyclic); on release it settles on the nearest row. Scroll listeners hear
 * when a drag starts and when the wheel has settled.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private WheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private Interpolator interpolator;
    /**
     * Pixel shift of every row; positive moves items down. It is kept under one row height while
     * dragging, then animated to 0.
     */
    private float offset;
    private float lastY;
    private boolean dragging;
    /**
     * Kept so that a new touch can cancel a running snap.
     */
    private ValueAnimator settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#D6455D"));
        linePaint.setStrokeWidth(2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        if (currentItem >= count) {
            // A shorter adapter pulls the selection in: item 7 with 4 items becomes 3, and an
            // empty adapter gives 0.
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects an item; out of range it wraps round on a cyclic wheel and is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Floor modulo: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** Tells a listener that scrolling started; WheelView2 calls its own overload. */
    protected void notifyStarted(OnWheelScrollListener listener) {
        listener.onScrollingStarted(this);
    }

    protected void notifyFinished(OnWheelScrollListener listener) {
        listener.onScrollingFinished(this);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item index at a distance of rows from the current one, or -1 where there is none. */
    private int itemAt(int rows) {
        int count = getItemsCount();
        int index = currentItem + rows;
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            // Same wrap as setCurrentItem: current 0 and rows -2 with 12 items gives 10.
            return ((index % count) + count) % count;
        }
        return index < 0 || index >= count ? -1 : index;
    }

    /** Moves the current item by rows, as far as the ends allow; returns the rows moved. */
    private int moveBy(int rows) {
        int before = currentItem;
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            currentItem = (((currentItem + rows) % count) + count) % count;
            return rows;
        }
        // At the ends the move is clamped and the real move is returned: from item 1, asking for
        // -3 moves -1.
        currentItem = Math.max(0, Math.min(count - 1, currentItem + rows));
        return currentItem - before;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers five rows' height and four text sizes' width, unless the parent's spec gives an
        // exact size or a smaller limit.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (textPaint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        // Rows on each side to fill the view, plus one for a row sliding in: 180 px with 36 px
        // rows draws rows -3 to 3.
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int rows = -half; rows <= half; rows++) {
            int index = itemAt(rows);
            // Rows past a non-cyclic end, and null texts, stay blank.
            String text = index < 0 ? null : adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + rows * itemHeight + offset;
            textPaint.setColor(rows == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event leaves the touch to the parent for a disabled or empty
        // wheel.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling keeps the offset the snap had reached, so the drag resumes from
                // there.
                if (settling != null) {
                    settling.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Started is sent once per drag, on the first move, and not for a touch without
                // movement; iterating a copy lets a listener remove itself.
                if (!dragging) {
                    dragging = true;
                    for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                        notifyStarted(l);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows, truncated toward zero: 80 / 36 gives 2.
                int rows = (int) (offset / itemHeight);
                if (rows != 0) {
                    // Dragging down shows earlier items, hence -rows; only the rows actually moved
                    // leave offset: 80 px with 36 px rows moves -2 and leaves 8.
                    offset -= -moveBy(-rows) * itemHeight;
                    if (!cyclic && Math.abs(offset) >= itemHeight) {
                        offset = offset % itemHeight; // at an end: no further
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half a row, release commits one more row and shifts offset back by a row,
                // so offset 20 becomes -16 and the snap slides in from there.
                if (Math.abs(offset) > itemHeight / 2) {
                    int step = offset > 0 ? -1 : 1;
                    offset += moveBy(step) * itemHeight;
                }
                settle();
                return true;
            default:
                return true;
        }
    }

    /** Tells the listeners the wheel has finished on its current row, and slides it onto that row. */
    private void settle() {
        // Finished goes out only if a drag had started, so a tap just snaps.
        final boolean wasDragging = dragging;
        dragging = false;
        // Runs from the current offset to 0 over 200 ms, on the custom interpolator if one was
        // set.
        settling = ValueAnimator.ofFloat(offset, 0);
        settling.setDuration(200);
        if (interpolator != null) {
            settling.setInterpolator(interpolator);
        }
        settling.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settling.start();
        // Sent as the snap begins, not when it ends; currentItem is already final by then.
        if (wasDragging) {
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                notifyFinished(l);
            }
        }
    }
}
