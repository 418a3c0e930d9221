/*
 * Stand-in for the outside library com.mbase.monch (not served by any registry),
 * written from the app's callers: hands out tagged loggers.
 */
package com.mbase.monch.utils.log;

public final class LogManager {

    private LogManager() {
    }

    public static Loggers getLogger(String tag) {
        return new Loggers(tag);
    }
}
