package com.solrevo.hunpopo.community.comm.custom;

import com.umeng.comm.core.login.LoginListener;

/**
 * Keeps the community SDK's pending login request (SimpleLoginImpl stores it here).
 */
public class CustonLoginActivity {

    public static LoginListener sLoginListener;
}
