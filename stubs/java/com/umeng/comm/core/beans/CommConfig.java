/*
 * Stand-in for the community SDK's process-wide configuration: CommConfig.getConfig() with the public
 * fields loginedUser (set by CommunitySDK.loginToUmengServer, cleared by
 * CommonUtils.cleanCurrentUserCache; the app may also set it itself, e.g. to rebuild the logged-in user
 * after a restart, since nothing is persisted) and the name rules mUserNameLenRule / mRule that
 * PerfectActivity sets before logging in (kept, not enforced).
 */
package com.umeng.comm.core.beans;

public class CommConfig {

    private static final CommConfig INSTANCE = new CommConfig();

    /** The community user currently logged in, or null. */
    public volatile CommUser loginedUser;

    public CommUser.USERNAME_LEN_RULE mUserNameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;

    private CommConfig() {
    }

    public static CommConfig getConfig() {
        return INSTANCE;
    }
}
