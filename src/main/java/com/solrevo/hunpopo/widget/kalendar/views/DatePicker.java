/*
 * Builds a vertical layout: a seven-column weekday header, Sunday first to match MonthView's
 * columns, above a MonthView. Each day that MonthView reports is forwarded to the listener set
 * here. The setters pass the mode, the shown month and the decor straight to the month view, and
 * getMonthView exposes it for paging with backMonth or nextMonth.
 */
package com.solrevo.hunpopo.widget.kalendar.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.widget.kalendar.bizs.decors.DPDecor;
import com.solrevo.hunpopo.widget.kalendar.cons.DPMode;

/**
 * A month calendar: the weekday names over a MonthView. In SINGLE mode a tapped day is reported
 * as "yyyy-M-d".
 */
public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final MonthView monthView;
    private OnDatePickedListener onDatePickedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEKDAYS) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#777777"));
            // The padding is in raw pixels, not dp.
            tv.setPadding(0, 8, 0, 8);
            // Width 0 with weight 1 gives each of the seven labels an equal share of the row, so
            // they line up with the grid's equal columns.
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        // The listener field is read at pick time, so setOnDatePickedListener works whether it is
        // called before or after this; while none is set, picks are dropped.
        monthView.setOnDayPicked(new MonthView.OnDayPicked() {
            @Override
            public void onDayPicked(String date) {
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(date);
                }
            }
        });
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMode(DPMode mode) {
        monthView.setMode(mode);
    }

    /** Shows a month; month counts from 1. */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public MonthView getMonthView() {
        return monthView;
    }
}
