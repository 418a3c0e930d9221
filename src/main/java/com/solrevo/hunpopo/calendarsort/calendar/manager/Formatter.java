package com.solrevo.hunpopo.calendarsort.calendar.manager;

import android.support.annotation.NonNull;

import org.joda.time.LocalDate;

/**
 * Provides string descriptions given dates/times/etc for
 * presentation to the user.
 */
public interface Formatter {

    /**
     * 日期名字
     */
    String getDayName(@NonNull LocalDate day);

    /**
     * 标题文字
     */
    String getHeaderText(int position,
                         @NonNull LocalDate visibleMonth,
                         @NonNull LocalDate visibleWeek,
                         @NonNull LocalDate selectedDay);

}
