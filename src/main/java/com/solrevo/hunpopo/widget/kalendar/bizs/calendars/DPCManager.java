/*
 * Keeps one process-wide set of date strings that MonthView checks while drawing, to choose which
 * cells get the top-right mark. setDecorTR replaces the whole set and null just empties it.
 * Lookups are exact string matches, so a zero-padded month or day never matches MonthView's
 * unpadded text.
 */
package com.solrevo.hunpopo.widget.kalendar.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The days ("yyyy-M-d") the date picker decorates in a cell's top-right corner.
 */
public class DPCManager {

    private static DPCManager sManager;

    private final Set<String> decorTR = new HashSet<String>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    public void setDecorTR(List<String> dates) {
        decorTR.clear();
        if (dates != null) {
            decorTR.addAll(dates);
        }
    }

    public boolean isDecorTR(String date) {
        return decorTR.contains(date);
    }
}
