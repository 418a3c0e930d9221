/*
 * Stand-in for the community SDK's image display options: which of the app's drawables (by name, through
 * ResFinder) an image shows while it has no picture. getOptionByGender(gender) (MyFansActivity) and
 * getTopicIconOption() (RecommendFeedFragment) are the ones used.
 */
package com.umeng.comm.core.imageloader;

import com.umeng.comm.core.beans.CommUser;

public class ImgDisplayOption {

    /** Name of the drawable shown while there is no picture. */
    public final String mLoadingResName;

    private ImgDisplayOption(String loadingResName) {
        mLoadingResName = loadingResName;
    }

    public static ImgDisplayOption getOptionByGender(CommUser.Gender gender) {
        return new ImgDisplayOption(gender == CommUser.Gender.MALE ? "umeng_comm_male" : "umeng_comm_female");
    }

    public static ImgDisplayOption getTopicIconOption() {
        return new ImgDisplayOption("umeng_comm_topic_icon");
    }
}
