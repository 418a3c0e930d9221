package com.solrevo.hunpopo.bean;

/**
 * The old login's reply: a result code, its message and the user.
 */
public class GUserInfo extends BaseBean {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
