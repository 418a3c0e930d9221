package com.solrevo.hunpopo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar-day arithmetic on "yyyy-M-d" dates (zero padding optional).
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The days from earlier to later: positive when later is after earlier, 0 on the same day. */
    public static int daysBetween2(String later, String earlier) {
        return (int) ((dayMillis(later) - dayMillis(earlier)) / DAY_MILLIS);
    }

    /** The date in its zero-padded "yyyy-MM-dd" form, the form stored dates are compared in. */
    public static String changeDateToCompare(String date) {
        return dayFormat().format(new Date(dayMillis(date)));
    }

    private static SimpleDateFormat dayFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    private static long dayMillis(String date) {
        try {
            return dayFormat().parse(date.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("not a date: " + date, e);
        }
    }
}
