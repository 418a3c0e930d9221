/*
 * Shows a scrolling list of posts whose data come from a presenter that the subclass chooses.
 * onCreateView inflates the layout, calls initViews, creates the presenter, sets the adapter and
 * registers for feed broadcasts, and only then lets the presenter's onCreate start a load.
 * Scrolling to the end asks the presenter for the next page once; mLoadingMore blocks further
 * requests until the presenter calls onRefreshEnd. Results come back through showFeeds. A
 * post-published broadcast puts the new post at the top, and tapping a row opens its detail
 * screen.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.activities.FeedDetailActivity;
import com.solrevo.hunpopo.community.comm.ui.presenter.impl.FeedListPresenter;
import com.solrevo.hunpopo.community.comm.ui.utils.BroadcastUtils;
import com.solrevo.hunpopo.community.comm.ui.widgets.RoundImageView;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.imageloader.ImgDisplayOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表：到底部时加载下一页，点击帖子打开详情。数据由子类给出的 Presenter 加载。
 */
public abstract class FeedListFragment<P extends FeedListPresenter> extends Fragment {

    protected ListView mFeedsListView;
    protected View mPostBtn;
    protected P mPresenter;
    protected FeedAdapter mFeedLvAdapter;
    /**
     * Stops repeated next-page requests while the list stays scrolled to its end. Only
     * onRefreshEnd clears it.
     */
    private boolean mLoadingMore;

    protected BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceiveFeed(Intent intent) {
            FeedItem feed = getFeed(intent);
            // getType gives null when the intent carries no type, so such broadcasts are ignored
            // along with topic broadcasts and broadcasts without a post.
            if (feed != null && getType(intent) == BroadcastUtils.BROADCAST_TYPE.TYPE_FEED_POST) {
                postFeedComplete(feed);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_feed_list, container, false);
        mFeedsListView = (ListView) view.findViewById(R.id.comm_feed_lv);
        mPostBtn = view.findViewById(R.id.comm_feed_post_btn);
        initViews();
        mPresenter = createPresenters();
        initAdapter();
        mFeedsListView.setEmptyView(view.findViewById(R.id.comm_feed_empty));
        // Registered against the activity; onDestroy unregisters the same receiver through
        // getActivity().
        BroadcastUtils.registerFeedBroadcast(getActivity(), mReceiver);
        // This runs last so that the adapter and the empty view already exist when a load started
        // here reports back through showFeeds.
        mPresenter.onCreate();
        return view;
    }

    protected void initViews() {
        mFeedsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // A non-empty adapter is required because with no rows first + visible >= total is
                // 0 >= 0, which would page before the first page arrives. With 20 rows, first 15
                // and visible 5, 20 >= 20 triggers one request.
                if (!mLoadingMore && mFeedLvAdapter != null && mFeedLvAdapter.getCount() > 0
                        && first + visible >= total) {
                    mLoadingMore = true;
                    loadMoreFeed();
                }
            }
        });
        mFeedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for header rows, which are not FeedItems and are
                // skipped by the check below.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof FeedItem) {
                    // The post is sent under the key "feed"; putExtra accepts it only as a
                    // Parcelable or Serializable value.
                    startActivity(new Intent(getActivity(), FeedDetailActivity.class).putExtra("feed", (FeedItem) item));
                }
            }
        });
    }

    protected abstract P createPresenters();

    /** Sets the list's adapter; headers are added before (by a subclass). */
    protected void initAdapter() {
        mFeedLvAdapter = new FeedAdapter(getActivity());
        mFeedsListView.setAdapter(mFeedLvAdapter);
    }

    protected void loadMoreFeed() {
        // The presenter calls onRefreshEnd when a page completes, on error too, and at once when
        // there is no next page, which is what clears mLoadingMore.
        mPresenter.fetchNextPageData();
    }

    /** A load has ended: the next one may start. */
    public void onRefreshEnd() {
        mLoadingMore = false;
    }

    /** Shows feeds in place of the list, or after it. */
    public void showFeeds(List<FeedItem> feeds, boolean append) {
        if (!append) {
            // The cleared list is the adapter's own, so its rows disappear until the new feeds are
            // added and notifyDataSetChanged runs.
            mFeedLvAdapter.getDataSource().clear();
        }
        // The elements are copied into the adapter's list, so later changes to the caller's list
        // do not reach the rows.
        mFeedLvAdapter.getDataSource().addAll(feeds);
        mFeedLvAdapter.notifyDataSetChanged();
    }

    /** A post has been published: it goes on top. */
    protected void postFeedComplete(FeedItem feedItem) {
        // Index 0 is the first adapter row, which sits below any header rows the subclass added.
        mFeedLvAdapter.getDataSource().add(0, feedItem);
        mFeedLvAdapter.notifyDataSetChanged();
    }

    /** Adds count to the forward count of the listed post with feedItem's id. */
    public void updateForwardCount(FeedItem feedItem, int count) {
        for (FeedItem item : mFeedLvAdapter.getDataSource()) {
            // Every listed post with a matching id gets the increment; a post with a null id never
            // matches. With count 1 and forwardCount 4 the row shows 5.
            if (item.id != null && item.id.equals(feedItem.id)) {
                item.forwardCount += count;
            }
        }
        mFeedLvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; unRegisterBroadcast skips the call if the
        // activity is null.
        BroadcastUtils.unRegisterBroadcast(getActivity(), mReceiver);
        super.onDestroy();
    }

    /** The posts of the list. */
    public static class FeedAdapter extends BaseAdapter {
        private final Context mContext;
        /**
         * The adapter owns this list but hands it out through getDataSource, so callers edit rows
         * directly and must call notifyDataSetChanged afterwards.
         */
        private final List<FeedItem> mFeeds = new ArrayList<FeedItem>();

        public FeedAdapter(Context context) {
            mContext = context;
        }

        public List<FeedItem> getDataSource() {
            return mFeeds;
        }

        @Override
        public int getCount() {
            return mFeeds.size();
        }

        @Override
        public FeedItem getItem(int position) {
            return mFeeds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes for every row when postFeedComplete inserts at
            // the top.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // A recycled row is reused; every field is set below, so no text from another post
                // stays behind.
                view = LayoutInflater.from(mContext).inflate(R.layout.comm_feed_item, parent, false);
            }
            FeedItem feed = mFeeds.get(position);
            // A post without a creator shows an empty author, a null avatar url and the display
            // option for a null gender.
            String author = feed.creator == null ? "" : feed.creator.name;
            ((RoundImageView) view.findViewById(R.id.comm_feed_avatar)).setImageUrl(
                    feed.creator == null ? null : feed.creator.iconUrl,
                    ImgDisplayOption.getOptionByGender(feed.creator == null ? null : feed.creator.gender));
            ((TextView) view.findViewById(R.id.comm_feed_author)).setText(author);
            ((TextView) view.findViewById(R.id.comm_feed_time)).setText(feed.publishTime);
            ((TextView) view.findViewById(R.id.comm_feed_title)).setText(feed.title);
            ((TextView) view.findViewById(R.id.comm_feed_text)).setText(feed.text);
            ((TextView) view.findViewById(R.id.comm_feed_counts)).setText(
                    mContext.getString(R.string.comm_feed_counts, feed.commentCount, feed.readsCount));
            return view;
        }
    }
}
