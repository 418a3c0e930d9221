/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper, PerfectActivity,
 * RegisterActivity, NewLoginActivity). Compared with ==; getValue() goes into the "state" extra of
 * the auto-login broadcast, where -1 means "no state", so no constant uses -1.
 */
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0),
    logining(1),
    success(2),
    fail(3);

    private final int mValue;

    YWLoginState(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
