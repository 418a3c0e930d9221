package com.solrevo.hunpopo.community.comm.custom;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

/**
 * Keeps the community SDK's pending login request (SimpleLoginImpl stores it here); the login screen
 * reports its community login back through reportLogin.
 */
public class CustonLoginActivity {

    public static LoginListener sLoginListener;

    /** Answers the pending request, if any, once. */
    public static void reportLogin(int stCode, CommUser user) {
        LoginListener listener = sLoginListener;
        sLoginListener = null;
        if (listener != null) {
            listener.onComplete(stCode, user);
        }
    }
}
