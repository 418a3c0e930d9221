/*
 * Wraps one private preferences file chosen by name. Each getInstance call builds a new wrapper,
 * and each save or delete applies its own edit of a single key.
 */
package com.solrevo.hunpopo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named settings file (e.g. "setTime", "LIJIN").
 */
public class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance(Context context, String fileName) {
        return new SPUtils(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after sees the new value.
     */
    public void saveData(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void saveData(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void deleteData(String key) {
        sp.edit().remove(key).apply();
    }
}
