/*
 * Lists the signed-in user's collected posts through a feed list presenter that starts loading
 * when the list is created.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import com.solrevo.hunpopo.community.comm.ui.presenter.impl.FeedListPresenter;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 登录用户收藏的帖子
 */
public class FavoritesFragment extends FeedListFragment<FeedListPresenter> {

    @Override
    protected FeedListPresenter createPresenters() {
        return new FeedListPresenter(this, true) {
            @Override
            protected void request(String nextPageUrl, Listeners.FetchListener<FeedsResponse> listener) {
                // nextPageUrl is not passed on, so a next-page request fetches the collected feeds
                // again and appends them.
                mCommunitySDK.fetchCollectedFeeds(listener);
            }
        };
    }
}
