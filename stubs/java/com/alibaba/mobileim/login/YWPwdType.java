/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper.login_Sample).
 */
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
