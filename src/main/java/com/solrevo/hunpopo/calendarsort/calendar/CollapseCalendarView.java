/*
 * Builds its header and a container for day rows in code, then draws everything from the
 * CalendarManager passed to init; until then populateLayout does nothing. Each change updates the
 * manager first, then rebuilds every cell with populateLayout: arrows, tapped days, the week/month
 * toggle, changeDate and showChinaDay. The selection is reported through OnDateSelect after init,
 * after changeDate and taps, and after arrow moves only in week state. The toggle itself reports
 * nothing.
 */
package com.solrevo.hunpopo.calendarsort.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nlf.calendar.Lunar;
import com.solrevo.hunpopo.calendarsort.calendar.manager.CalendarManager;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * A calendar that shows the selected day's week or, expanded, its whole month (weeks from Monday):
 * a header with the month and arrows, the day names, the day rows, then any views added to it.
 * Days in the data set by setArrayData ("yyyy-MM-dd" keys) get a mark; lunar days show on demand.
 */
public class CollapseCalendarView extends LinearLayout {

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

    private final TextView title;
    private final LinearLayout weeks;
    private CalendarManager manager;
    private OnDateSelect dateSelectListener;
    private OnTitleClickListener titleClickListener;
    /**
     * Starts as an empty object so dayCell's has() works before setArrayData is called.
     */
    private JSONObject arrayData = new JSONObject();
    private boolean showChinaDay;
    private ImageView splashImg;

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = headerButton("<");
        title = headerButton("");
        TextView next = headerButton(">");
        header.addView(prev, new LayoutParams(dp(48), dp(40)));
        // Weight 1 gives the title all the width the two 48dp arrows leave.
        header.addView(title, new LayoutParams(0, dp(40), 1));
        header.addView(next, new LayoutParams(dp(48), dp(40)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(1);
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick();
                }
            }
        });
        // Holds the day-name row and the day rows, which populateLayout rebuilds in full. Views
        // added to the calendar later go below it.
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView headerButton(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 41dp at density 1.5 gives 61.5 + 0.5 = 62 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The image that toggles between week and month view. */
    public void setSplashImg(ImageView img) {
        splashImg = img;
        // Toggles the manager's state and redraws without reporting a selection.
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null) {
                    manager.toggleView();
                    populateLayout();
                }
            }
        });
    }

    public void setDateSelectListener(OnDateSelect listener) {
        dateSelectListener = listener;
    }

    public void setTitleClickListener(OnTitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setArrayData(JSONObject data) {
        // Null is replaced with an empty object, so no day gets a mark.
        arrayData = data == null ? new JSONObject() : data;
    }

    public void showChinaDay(boolean show) {
        showChinaDay = show;
        populateLayout();
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        populateLayout();
        // Posted, so the first report runs after the current message; a listener set right after
        // init in the same call still receives it.
        post(new Runnable() {
            @Override
            public void run() {
                reportSelected();
            }
        });
    }

    /** Selects a day given as "yyyy-MM-dd" and reports it. */
    public void changeDate(String date) {
        // Ignored before init. The string must be yyyy-MM-dd for LocalDate.parse.
        if (manager != null) {
            manager.selectDay(LocalDate.parse(date));
            populateLayout();
            reportSelected();
        }
    }

    private void move(int direction) {
        manager.move(direction);
        populateLayout();
        // Reports only in week state; in month state an arrow only redraws.
        if (manager.getState() == CalendarManager.State.WEEK) {
            reportSelected();
        }
    }

    private void reportSelected() {
        if (dateSelectListener != null && manager != null) {
            dateSelectListener.onDateSelected(manager.getSelectedDay());
        }
    }

    /** Redraws the header and the day rows from the manager. */
    public void populateLayout() {
        if (manager == null) {
            return;
        }
        boolean month = manager.getState() == CalendarManager.State.MONTH;
        title.setText(manager.getHeaderText());
        if (splashImg != null) {
            // Rotating the toggle image 180 degrees marks month view.
            splashImg.setRotation(month ? 180 : 0);
        }
        weeks.removeAllViews();
        LinearLayout names = new LinearLayout(getContext());
        // Month view starts at the week containing the active month's date, so the first row may
        // begin with days of the previous month. Week view starts at the selected day's week.
        LocalDate first = CalendarManager.weekStart(month ? manager.getActiveMonth() : manager.getSelectedDay());
        for (int i = 0; i < 7; i++) {
            // The names come from the first row's own days, so they line up with the columns
            // below.
            TextView tv = headerButton(manager.getFormatter().getDayName(first.plusDays(i)));
            tv.setTextColor(Color.parseColor("#777777"));
            names.addView(tv, new LayoutParams(0, dp(28), 1));
        }
        weeks.addView(names);
        // A new row is started only while its first day lies before this date.
        LocalDate monthEnd = manager.getActiveMonth().plusMonths(1);
        LocalDate week = first;
        // do-while always draws at least one row, which is exactly one in week view. Month view
        // keeps adding rows, so a month whose days spill into a sixth week gets six rows.
        do {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                // Cells grow from 40dp to 52dp when a second line for the lunar day is shown.
                row.addView(dayCell(week.plusDays(i), month), new LayoutParams(0, dp(showChinaDay ? 52 : 40), 1));
            }
            weeks.addView(row);
            week = week.plusWeeks(1);
        } while (month && week.isBefore(monthEnd));
    }

    private View dayCell(final LocalDate day, boolean month) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Compares only the month number, which is enough to grey out days that belong to
        // neighbouring months.
        boolean inMonth = day.getMonthOfYear() == manager.getActiveMonth().getMonthOfYear();
        boolean selected = day.equals(manager.getSelectedDay());
        String text = String.valueOf(day.getDayOfMonth());
        // The keys are LocalDate.toString values, that is yyyy-MM-dd; a day found in the data gets
        // a dot after its number.
        if (arrayData.has(day.toString())) {
            text += "•";
        }
        if (showChinaDay) {
            // Uses the lunar library to put the Chinese lunar day on a second line.
            text += "\n" + Lunar.fromDate(day.toDate()).getDayInChinese();
        }
        tv.setText(text);
        // Colour priority: a selected day is white on the red background, then today is red, then
        // days are dark in week view or inside the month, and grey for neighbouring months' days
        // in month view.
        tv.setTextColor(selected ? Color.WHITE : day.equals(LocalDate.now()) ? Color.parseColor("#D6455D")
                : !month || inMonth ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        if (selected) {
            tv.setBackgroundColor(Color.parseColor("#D6455D"));
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws before reporting, so the listener sees the calendar already showing the
                // new selection.
                manager.selectDay(day);
                populateLayout();
                reportSelected();
            }
        });
        return tv;
    }
}
