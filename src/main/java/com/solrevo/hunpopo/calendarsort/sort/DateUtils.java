/*
 * Parses trimmed yyyy-MM-dd task dates and re-formats them in one of two ways: for display, with
 * Chinese year, month and day marks, or as a yyyyMMdd long, so that a later date gives a larger
 * number.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Task dates ("yyyy-MM-dd") shown as "yyyy年M月d日" and turned into sortable numbers (yyyyMMdd).
 */
public class DateUtils {

    public static String getFormatDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(parse(date));
    }

    public static long getIntData(String date) throws ParseException {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(parse(date)));
    }

    private static Date parse(String date) throws ParseException {
        // Null or blank input fails with the same ParseException as a malformed date.
        if (date == null || date.trim().isEmpty()) {
            throw new ParseException("no date", 0);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim());
    }
}
