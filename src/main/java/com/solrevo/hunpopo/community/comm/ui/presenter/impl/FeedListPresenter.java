/*
 * Loads a post list for a FeedListFragment page by page. A subclass's request fetches the first
 * page when given null, or the page at a url, and answer turns each response into a showFeeds
 * call. mNextPageUrl comes from the last successful response and decides whether fetchNextPageData
 * asks again. mLoaded keeps the posts of the current run so that loadDataFromDB can show them
 * without the network.
 */
package com.solrevo.hunpopo.community.comm.ui.presenter.impl;

import com.solrevo.hunpopo.community.comm.ui.fragments.FeedListFragment;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表的数据：第一页、下一页、本次已加载的帖子。子类决定取哪些帖子（request）。
 */
public abstract class FeedListPresenter {

    protected final FeedListFragment<?> mView;
    protected final CommunitySDK mCommunitySDK;
    private final boolean mLoadOnStart;
    private final List<FeedItem> mLoaded = new ArrayList<FeedItem>();
    private String mNextPageUrl;
    private boolean mFirstPageShown;
    private Listeners.OnResultListener mResultListener;

    public FeedListPresenter(FeedListFragment<?> view, boolean loadOnStart) {
        mView = view;
        mLoadOnStart = loadOnStart;
        // getActivity() is read at construction, so the presenter must be created while the
        // fragment is attached, as onCreateView does.
        mCommunitySDK = CommunityFactory.getCommSDK(view.getActivity());
    }

    /** Called with the number of posts each time the list is loaded again from the first page. */
    public void setOnResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }

    /** The list has been created. */
    public void onCreate() {
        if (mLoadOnStart) {
            loadDataFromServer();
        }
    }

    public void loadDataFromServer() {
        request(null, answer(false));
    }

    public void fetchNextPageData() {
        if (mNextPageUrl == null) {
            // Without this the fragment's loading flag would stay set and block all later paging.
            mView.onRefreshEnd();
        } else {
            request(mNextPageUrl, answer(true));
        }
    }

    /** Shows again the posts loaded so far (no network). */
    public void loadDataFromDB() {
        mView.showFeeds(new ArrayList<FeedItem>(mLoaded), false);
    }

    /** Asks for the first page (nextPageUrl null) or the page nextPageUrl. */
    protected abstract void request(String nextPageUrl, Listeners.FetchListener<FeedsResponse> listener);

    private Listeners.FetchListener<FeedsResponse> answer(final boolean append) {
        return new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                // Called before the error check, so the fragment may page again after a failed
                // load too.
                mView.onRefreshEnd();
                if (response.errCode != 0) {
                    return;
                }
                if (!append) {
                    mLoaded.clear();
                }
                mLoaded.addAll(response.result);
                // A null url from the last page makes fetchNextPageData stop requesting.
                mNextPageUrl = response.nextPageUrl;
                mView.showFeeds(response.result, append);
                // The listener hears only reloads of the first page after the first one shown. A
                // first load of 20 posts is silent; a later reload with 18 reports 18.
                if (!append && mFirstPageShown && mResultListener != null) {
                    mResultListener.onResult(response.result.size());
                }
                // Set after the check above, so the first first-page load is the one that is
                // skipped.
                mFirstPageShown |= !append;
            }
        };
    }
}
