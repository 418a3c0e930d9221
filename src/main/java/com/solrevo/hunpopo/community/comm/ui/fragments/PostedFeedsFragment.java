/*
 * Lists one user's posts; the presenter loads on creation only when a user was given to the
 * constructor.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import com.solrevo.hunpopo.community.comm.ui.presenter.impl.FeedListPresenter;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 某个用户发的帖子
 */
public class PostedFeedsFragment extends FeedListFragment<FeedListPresenter> {

    private CommUser mUser;

    public PostedFeedsFragment() {
    }

    public PostedFeedsFragment(CommUser user) {
        mUser = user;
    }

    @Override
    protected FeedListPresenter createPresenters() {
        // With the no-argument constructor, which Android uses to recreate fragments, mUser is
        // null and no load starts on creation.
        return new FeedListPresenter(this, mUser != null) {
            @Override
            protected void request(String nextPageUrl, Listeners.FetchListener<FeedsResponse> listener) {
                // nextPageUrl is not passed on, so paging asks again for the same user's feeds.
                mCommunitySDK.fetchUserFeeds(mUser.id, listener);
            }
        };
    }
}
