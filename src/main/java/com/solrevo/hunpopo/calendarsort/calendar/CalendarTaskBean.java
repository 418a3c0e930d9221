/*
 * Gson target for the days of a month that have tasks. Each entry carries only a date string, in
 * the same yyyy-MM-dd form as the keys CollapseCalendarView looks up.
 */
package com.solrevo.hunpopo.calendarsort.calendar;

import java.util.List;

/**
 * The days of a month that have tasks (S_03_10).
 */
public class CalendarTaskBean {

    private int code;
    private String msg;
    private List<CalendarTask> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CalendarTask> getData() {
        return data;
    }

    public static class CalendarTask {
        /** "yyyy-MM-dd". */
        private String date;

        public String getDate() {
            return date;
        }
    }
}
