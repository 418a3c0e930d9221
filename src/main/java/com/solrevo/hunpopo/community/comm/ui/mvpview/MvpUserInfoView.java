/*
 * The screen side of the user info page: UserInfoPresenter calls these to show the profile, the
 * follow toggle and the sizes of the fetched post, following and fan lists.
 */
package com.solrevo.hunpopo.community.comm.ui.mvpview;

import com.umeng.comm.core.beans.CommUser;

/**
 * 用户信息页面：UserInfoPresenter 把用户资料和各项数目交给它显示
 */
public interface MvpUserInfoView {

    void setupUserInfo(CommUser user);

    void setToggleButtonStatus(boolean isFollowed);

    void updateFansTextView(int fansCount);

    void updateFeedTextView(int feedCount);

    void updateFollowTextView(int followCount);
}
