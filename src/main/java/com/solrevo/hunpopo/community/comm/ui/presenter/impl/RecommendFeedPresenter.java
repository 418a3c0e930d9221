/*
 * Pages through recommended posts. A null url fetches the first page, and any other url goes to
 * the SDK's next-page fetch.
 */
package com.solrevo.hunpopo.community.comm.ui.presenter.impl;

import com.solrevo.hunpopo.community.comm.ui.fragments.FeedListFragment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 推荐帖子，分页加载
 */
public class RecommendFeedPresenter extends FeedListPresenter {

    public RecommendFeedPresenter(FeedListFragment<?> view, boolean loadOnStart) {
        super(view, loadOnStart);
    }

    @Override
    protected void request(String nextPageUrl, Listeners.FetchListener<FeedsResponse> listener) {
        // loadDataFromServer passes null; fetchNextPageData passes the last response's url.
        if (nextPageUrl == null) {
            mCommunitySDK.fetchRecommendedFeeds(listener);
        } else {
            mCommunitySDK.fetchNextPageData(nextPageUrl, listener);
        }
    }
}
