package com.solrevo.hunpopo.bean;

/**
 * The user as the old login returns it.
 */
public class UserInfo {

    private String userId;
    private String mobile;
    private String marry;

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMarry() {
        return marry;
    }
}
