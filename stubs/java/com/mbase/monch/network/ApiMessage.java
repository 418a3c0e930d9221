/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: the status of a parsed reply; code 0 means success.
 */
package com.mbase.monch.network;

public class ApiMessage {

    public int code;

    @Override
    public String toString() {
        return "ApiMessage{code=" + code + "}";
    }
}
