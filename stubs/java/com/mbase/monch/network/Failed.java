/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: why a request failed.
 */
package com.mbase.monch.network;

public class Failed {

    private final String error;

    public Failed(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
