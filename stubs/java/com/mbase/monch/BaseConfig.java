/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: the settings MBase.initialize takes.
 */
package com.mbase.monch;

import android.content.Context;

import java.nio.charset.Charset;

public final class BaseConfig {

    final boolean debug;
    final Charset charset;

    private BaseConfig(Builder builder) {
        debug = builder.debug;
        charset = builder.charset;
    }

    public static final class Builder {
        private boolean debug;
        private Charset charset;

        public Builder(Context context) {
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCharset(Charset charset) {
            this.charset = charset;
            return this;
        }

        public BaseConfig builder() {
            return new BaseConfig(this);
        }
    }
}
