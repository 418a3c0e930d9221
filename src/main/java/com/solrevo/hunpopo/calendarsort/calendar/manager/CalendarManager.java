package com.solrevo.hunpopo.calendarsort.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

/**
 * The state of the collapsing calendar: the selected day, whether a week or the whole month
 * shows, and the month in view. The month listener hears each month that comes into view,
 * the first one as soon as it is set.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    public interface OnMonthChangeListener {
        /** month: "yyyy年M月". */
        void monthChange(String month, LocalDate mSelected);
    }

    private static final String[] DAY_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private final LocalDate minDate;
    private final LocalDate maxDate;
    private LocalDate selected;
    private State state;
    /** The first day of the month in view. */
    private LocalDate activeMonth;
    private OnMonthChangeListener monthChangeListener;
    private final Formatter formatter = new Formatter() {
        @Override
        public String getDayName(@NonNull LocalDate day) {
            return DAY_NAMES[day.getDayOfWeek() - 1];
        }

        @Override
        public String getHeaderText(int position, @NonNull LocalDate visibleMonth,
                                    @NonNull LocalDate visibleWeek, @NonNull LocalDate selectedDay) {
            return visibleMonth.getYear() + "年" + visibleMonth.getMonthOfYear() + "月";
        }
    };

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.activeMonth = selected.withDayOfMonth(1);
    }

    public void setMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        fireMonthChange();
    }

    public void toggleView() {
        state = state == State.MONTH ? State.WEEK : State.MONTH;
        if (state == State.WEEK) {
            setActiveMonth(selected.withDayOfMonth(1));
        }
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    public LocalDate getActiveMonth() {
        return activeMonth;
    }

    public Formatter getFormatter() {
        return formatter;
    }

    public String getHeaderText() {
        return formatter.getHeaderText(0, activeMonth, weekStart(selected), selected);
    }

    /** The Monday starting the week of a day. */
    public static LocalDate weekStart(LocalDate day) {
        return day.minusDays(day.getDayOfWeek() - 1);
    }

    /** Selects a day within the bounds; the month in view follows it. Returns whether it changed. */
    public boolean selectDay(LocalDate day) {
        if (day.isBefore(minDate) || day.isAfter(maxDate)) {
            return false;
        }
        boolean changed = !day.equals(selected);
        selected = day;
        setActiveMonth(day.withDayOfMonth(1));
        return changed;
    }

    /** The previous (-1) or next (1) month, or in week view the previous or next week. */
    public void move(int direction) {
        if (state == State.MONTH) {
            LocalDate month = activeMonth.plusMonths(direction);
            if (!month.plusMonths(1).minusDays(1).isBefore(minDate) && !month.isAfter(maxDate)) {
                setActiveMonth(month);
            }
        } else {
            selectDay(selected.plusWeeks(direction));
        }
    }

    private void setActiveMonth(LocalDate month) {
        if (!month.equals(activeMonth)) {
            activeMonth = month;
            fireMonthChange();
        }
    }

    private void fireMonthChange() {
        if (monthChangeListener != null) {
            monthChangeListener.monthChange(getHeaderText(), selected);
        }
    }
}
