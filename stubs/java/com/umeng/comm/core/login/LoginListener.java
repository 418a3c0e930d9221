/*
 * Stand-in for the community SDK's login callback, implemented anonymously by NewLoginActivity,
 * RegisterActivity and PerfectActivity: onStart() (they show a loading dialog) and
 * onComplete(stCode, user) (stCode 0 = logged in).
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {

    void onStart();

    void onComplete(int stCode, CommUser user);
}
