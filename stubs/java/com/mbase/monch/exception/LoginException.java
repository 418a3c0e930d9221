/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: the checked error onParseCallback may throw.
 */
package com.mbase.monch.exception;

public class LoginException extends Exception {

    public LoginException(String message) {
        super(message);
    }
}
