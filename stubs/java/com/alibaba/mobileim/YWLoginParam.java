/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper.login_Sample). The
 * stand-in checks no password, server type or password type.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.YWPwdType;

public class YWLoginParam {

    private final String mUserId;
    private final String mPassword;
    private int mServerType;
    private YWPwdType mPwdType;

    private YWLoginParam(String userId, String password) {
        mUserId = userId;
        mPassword = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setServerType(int serverType) {
        mServerType = serverType;
    }

    public void setPwdType(YWPwdType pwdType) {
        mPwdType = pwdType;
    }
}
