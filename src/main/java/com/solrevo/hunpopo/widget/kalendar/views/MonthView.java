/*
 * Draws one month as a grid of seven equal columns and six rows, each row 0.8 of a column width
 * high; day 1 sits in the column of its weekday. Day numbers are coloured by comparing yyyymmdd
 * integers with today, and the selected day gets a circle. The decor draws top-left on every day
 * and top-right on days DPCManager lists. A short tap in SINGLE mode picks and reports the day
 * under it, and the paging methods move the shown month and tell the date-change listener.
 */
package com.solrevo.hunpopo.widget.kalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solrevo.hunpopo.widget.kalendar.bizs.calendars.DPCManager;
import com.solrevo.hunpopo.widget.kalendar.bizs.decors.DPDecor;
import com.solrevo.hunpopo.widget.kalendar.bizs.themes.DPTManager;
import com.solrevo.hunpopo.widget.kalendar.cons.DPMode;

import java.util.Calendar;

/**
 * The day grid of one month (weeks from Sunday). A tapped day is picked in SINGLE mode; decorated
 * days ("yyyy-M-d" in DPCManager) get the decor's top-right mark.
 */
public class MonthView extends View {

    public interface OnDateChangeListener {
        void onYearChange(int year);

        void onMonthChange(int month);
    }

    interface OnDayPicked {
        void onDayPicked(String date);
    }

    /**
     * These fields are public, so writing them directly skips the redraw that setDate triggers.
     */
    public int centerYear;
    /** 1 to 12. */
    public int centerMonth;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    private final Rect part = new Rect();
    private final DPTManager theme = DPTManager.getInstance();
    private OnDateChangeListener dateChangeListener;
    private OnDayPicked dayPicked;
    private DPDecor decor;
    private DPMode mode = DPMode.NONE;
    /**
     * The picked day as unpadded year-month-day text, compared with each cell's text when drawing;
     * paging does not clear it, so the circle appears again whenever its month is shown.
     */
    private String selected;
    private float downX;
    private float downY;

    public MonthView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar now = Calendar.getInstance();
        centerYear = now.get(Calendar.YEAR);
        centerMonth = now.get(Calendar.MONTH) + 1;
    }

    public int getCenterYear() {
        return centerYear;
    }

    public int getCenterMonth() {
        return centerMonth;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    void setOnDayPicked(OnDayPicked listener) {
        dayPicked = listener;
    }

    void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    void setMode(DPMode mode) {
        this.mode = mode;
    }

    void setDate(int year, int month) {
        centerYear = year;
        centerMonth = month;
        invalidate();
    }

    public void backMonth() {
        jumpMonth(-1, 0, -1);
    }

    public void nextMonth() {
        jumpMonth(1, 0, 1);
    }

    /** Moves by months (= 12 * yearDelta + monthDelta). */
    public void jumpMonth(int months, int yearDelta, int monthDelta) {
        int oldYear = centerYear;
        // Working in one month count, year*12 + month-1, handles the wrap: month 12 plus 1 gives
        // year+1 and month 1, and month 1 minus 1 gives year-1 and month 12.
        int index = centerYear * 12 + (centerMonth - 1) + months;
        centerYear = index / 12;
        centerMonth = index % 12 + 1;
        invalidate();
        if (dateChangeListener != null) {
            // onYearChange fires only when the year really changed, while onMonthChange fires on
            // every move.
            if (oldYear != centerYear) {
                dateChangeListener.onYearChange(centerYear);
            }
            dateChangeListener.onMonthChange(centerMonth);
        }
    }

    private int firstColumn() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(centerYear, centerMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this is the zero-based column with Sunday at 0: a month
        // starting on a Wednesday starts in column 3.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(centerYear, centerMonth - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private float cellHeight() {
        return getWidth() / 7f * 0.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width is taken from the spec: width 700 gives columns of 100 and rows of 80, so
        // 480 high for six rows, enough for any month.
        setMeasuredDimension(width, (int) (width / 7f * 0.8f * 6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        float h = cellHeight();
        Calendar today = Calendar.getInstance();
        // year*10000 + month*100 + day keeps date order as an integer, so past, today and future
        // are plain comparisons.
        int todayIndex = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
                + today.get(Calendar.DAY_OF_MONTH);
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            // pos counts cells from the first row's Sunday: with day 1 in column 3, day 10 is pos
            // 12, so row 1, column 5.
            int pos = first + day - 1;
            cell.set((int) (pos % 7 * w), (int) (pos / 7 * h), (int) ((pos % 7 + 1) * w), (int) ((pos / 7 + 1) * h));
            String date = centerYear + "-" + centerMonth + "-" + day;
            int index = centerYear * 10000 + centerMonth * 100 + day;
            if (date.equals(selected)) {
                paint.setColor(theme.colorSelectedBg());
                canvas.drawCircle(cell.centerX(), cell.centerY(), Math.min(w, h) / 2 - 2, paint);
            }
            paint.setTextSize(h / 2.6f);
            paint.setColor(index == todayIndex ? theme.colorToday() : index < todayIndex ? theme.colorPast() : theme.colorText());
            // Adding a third of the text size lowers the baseline so the digits sit roughly
            // centred.
            canvas.drawText(String.valueOf(day), cell.centerX(), cell.centerY() + paint.getTextSize() / 3, paint);
            if (decor != null) { // the decors get the cell's top-left and top-right parts
                part.set(cell.left, cell.top, cell.centerX(), cell.centerY());
                decor.drawDecorTL(canvas, part, paint);
                if (DPCManager.getInstance().isDecorTR(date)) {
                    part.set(cell.centerX(), cell.top, cell.right, cell.centerY());
                    decor.drawDecorTR(canvas, part, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Moves under 20 px on both axes count as a tap; anything longer picks nothing.
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    pick(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void pick(float x, float y) {
        // Before layout the width is 0 and every cell would be empty, so nothing is picked.
        if (mode != DPMode.SINGLE || getWidth() == 0) {
            return;
        }
        // The inverse of onDraw's layout: with width 700 (rows of 80), a tap at (250, 100) is row
        // 1, column 2, pos 9, which is day 7 when day 1 is in column 3.
        int pos = (int) (y / cellHeight()) * 7 + (int) (x / (getWidth() / 7f));
        int day = pos - firstColumn() + 1;
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        selected = centerYear + "-" + centerMonth + "-" + day;
        invalidate();
        if (dayPicked != null) {
            dayPicked.onDayPicked(selected);
        }
    }
}
