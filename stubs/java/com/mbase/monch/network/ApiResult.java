/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: a parsed reply, its status and named values.
 */
package com.mbase.monch.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiResult {

    public ApiMessage message;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void add(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "ApiResult{message=" + message + ", values=" + values + "}";
    }
}
