/*
 * Stand-in for the outside library com.mbase.monch (not served by any registry),
 * written from the app's callers: null-safe string checks.
 */
package com.mbase.monch.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
