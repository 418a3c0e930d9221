/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: keeps the configuration given at start.
 */
package com.mbase.monch;

import android.content.Context;

import java.nio.charset.Charset;

public final class MBase {

    private static BaseConfig config;

    private MBase() {
    }

    public static void initialize(Context context, BaseConfig baseConfig) {
        config = baseConfig;
    }

    /** The charset replies are read in: the configured one, else UTF-8 (also when never initialised). */
    public static Charset charset() {
        return config != null && config.charset != null ? config.charset : Charset.forName("UTF-8");
    }
}
