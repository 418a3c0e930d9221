/*
 * Stand-in for the community SDK's account-source enum. NewLoginActivity, RegisterActivity and
 * PerfectActivity mark the community user built from the app account as SELF_ACCOUNT.
 */
package com.umeng.comm.core.beans;

public enum Source {
    SELF_ACCOUNT
}
