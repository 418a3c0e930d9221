/*
 * Loads the counts for one user's info page and follows or unfollows that user. onCreate starts
 * three independent fetches for posts, followed users and fans, and each count is the size of the
 * returned list. The fans fetch also checks whether the signed-in user is among the fans and sets
 * the toggle. Follow and unfollow fetch the fans again to refresh the count and toggle, then pass
 * the error code on. After onDestroy, responses no longer touch the view.
 */
package com.solrevo.hunpopo.community.comm.ui.presenter.impl;

import android.app.Activity;
import android.os.Bundle;

import com.solrevo.hunpopo.community.comm.ui.mvpview.MvpUserInfoView;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * 用户信息：帖子数、关注数、粉丝数，关注与取消关注该用户
 */
public class UserInfoPresenter {

    private final MvpUserInfoView mView;
    private final CommUser mUser;
    private final CommunitySDK mCommunitySDK;
    /**
     * Set by onDestroy; every callback checks it so the view is not updated after the screen is
     * gone.
     */
    private boolean mDestroyed;

    public UserInfoPresenter(Activity activity, MvpUserInfoView view, CommUser user) {
        mView = view;
        mUser = user;
        mCommunitySDK = CommunityFactory.getCommSDK(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        mCommunitySDK.fetchUserFeeds(mUser.id, new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                if (!mDestroyed && response.errCode == 0) {
                    // The count is the size of the list this fetch returns.
                    mView.updateFeedTextView(response.result.size());
                }
            }
        });
        mCommunitySDK.fetchFollowedUser(mUser.id, new Listeners.SimpleFetchListener<FansResponse>() {
            @Override
            public void onComplete(FansResponse response) {
                if (!mDestroyed && response.errCode == 0) {
                    mView.updateFollowTextView(response.result.size());
                }
            }
        });
        fetchFans();
    }

    private void fetchFans() {
        mCommunitySDK.fetchFans(mUser.id, new Listeners.SimpleFetchListener<FansResponse>() {
            @Override
            public void onComplete(FansResponse response) {
                if (mDestroyed || response.errCode != 0) {
                    return;
                }
                mView.updateFansTextView(response.result.size());
                boolean followed = false;
                // Uses |= over all fans, so the result is true if any fan is the signed-in user;
                // no fans gives false.
                for (CommUser fan : response.result) {
                    followed |= CommonUtils.isMyself(fan);
                }
                // Written into the shared user object so that the next follow or unfollow call
                // sees the new state.
                mUser.isFollowed = followed;
                mView.setToggleButtonStatus(followed);
            }
        });
    }

    public void followUser(Listeners.OnResultListener listener) {
        mCommunitySDK.followUser(mUser, changed(listener));
    }

    public void cancelFollowUser(Listeners.OnResultListener listener) {
        mCommunitySDK.cancelFollowUser(mUser, changed(listener));
    }

    private Listeners.FetchListener<Response> changed(final Listeners.OnResultListener listener) {
        return new Listeners.SimpleFetchListener<Response>() {
            @Override
            public void onComplete(Response response) {
                if (!mDestroyed) {
                    fetchFans();
                }
                // Called even after onDestroy and whatever the error code; the code is 0 on
                // success, as the other checks here assume.
                listener.onResult(response.errCode);
            }
        };
    }

    /** The following list's count is this user's following count (one's own page). */
    public boolean isUpdateFollowUserCountTextView() {
        return CommonUtils.isMyself(mUser);
    }

    /** The fans list's count is this user's fans count (one's own page). */
    public boolean isUpdateFansCountTextView() {
        return CommonUtils.isMyself(mUser);
    }

    public void onDestroy() {
        mDestroyed = true;
    }
}
