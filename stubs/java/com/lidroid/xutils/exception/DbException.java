/*
 * Stand-in for the xUtils 2.6 database exception (com.lidroid.xutils, not served by any registry),
 * written from the app's callers: a checked exception wrapping the SQLite error.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbException(Throwable cause) {
        super(cause);
    }
}
