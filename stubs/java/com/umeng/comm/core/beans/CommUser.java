/*
 * Stand-in for the community SDK's user. The app builds one with `new CommUser()` and sets the public
 * fields id (the app's userId), name (the nickname) and source (NewLoginActivity, RegisterActivity,
 * PerfectActivity, PersonalFragment), reads id back after the login (PerfectActivity), and sets
 * CommConfig's name rules to USERNAME_LEN_RULE.NO_RESTRICT / USERNAME_RULE.NO_BLANK (PerfectActivity).
 * iconUrl receives the portrait stored by CommunitySDK.updateUserProtrait (a file:// uri).
 * The community screens read gender, feedCount (posts written), isFollowed (by the logged-in user)
 * and permisson (MyFansActivity); the community answers fill them.
 */
package com.umeng.comm.core.beans;

public class CommUser {

    public String id;
    public String name;
    public String iconUrl;
    public Source source;
    public Gender gender;
    public int feedCount;
    public boolean isFollowed;
    public Permisson permisson = Permisson.NORMAL;

    public CommUser() {
    }

    public enum Gender {
        MALE, FEMALE
    }

    /** A user's rights in the community. */
    public enum Permisson {
        NORMAL, SUPPER_ADMIN
    }

    /** Rule on the user-name length. */
    public enum USERNAME_LEN_RULE {
        DEFAULT, NO_RESTRICT
    }

    /** Rule on the characters of a user name. */
    public enum USERNAME_RULE {
        DEFAULT, NO_BLANK
    }

    @Override
    public String toString() {
        return "CommUser{id=" + id + ", name=" + name + ", source=" + source + "}";
    }
}
