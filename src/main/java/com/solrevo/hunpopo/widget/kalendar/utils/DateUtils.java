package com.solrevo.hunpopo.widget.kalendar.utils;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * Dates of the almanac ("yyyy-M-d", zero padding optional): day counts, the lunar date, the weekday.
 */
public class DateUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The days from earlier to later (negative when later is before earlier). */
    public static int daysBetween2(String later, String earlier) {
        return com.solrevo.hunpopo.utils.DateUtils.daysBetween2(later, earlier);
    }

    /** The lunar date, e.g. "十一月初九"; throws on a text that is not a date. */
    public static String solarToLunar(String date) {
        String[] p = date.trim().split("-");
        Lunar lunar = Solar.fromYmd(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).getLunar();
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /** The weekday name of a day; month0 counts from 0. */
    public static String getWeekOfDate(int year, int month0, int day) {
        return WEEK[Solar.fromYmd(year, month0 + 1, day).getWeek()];
    }
}
