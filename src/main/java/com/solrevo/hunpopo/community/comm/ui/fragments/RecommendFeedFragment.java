/*
 * Shows the community's recommended feed list beneath a header that holds an advert carousel, four
 * hot cards and a column of topic rows. initAdapter inflates the header, fills it through
 * setHeader and attaches it to the list before the base adapter setup runs. setHeader starts three
 * independent requests: a signed post to the app server, whose verified and decoded reply sets the
 * carousel and card images; the SDK's recommended feeds, which set the card titles and clicks; and
 * the SDK topic list, which rebuilds the topic rows. The presenter's result listener calls
 * setHeader again after every list refresh, so the header is refilled each time. Each topic shown
 * is also followed and, on success, stored locally and broadcast.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.mbase.monch.view.MImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.community.comm.ActivityAdvert;
import com.solrevo.hunpopo.community.comm.CommAdvertBean;
import com.solrevo.hunpopo.community.comm.MyScreenUtils;
import com.solrevo.hunpopo.community.comm.custom.pagecycle.ImageCycleView;
import com.solrevo.hunpopo.community.comm.ui.activities.FeedDetailActivity;
import com.solrevo.hunpopo.community.comm.ui.activities.TopicDetailActivity;
import com.solrevo.hunpopo.community.comm.ui.presenter.impl.RecommendFeedPresenter;
import com.solrevo.hunpopo.community.comm.ui.utils.BroadcastUtils;
import com.solrevo.hunpopo.community.comm.ui.widgets.RoundImageView;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class RecommendFeedFragment extends FeedListFragment<RecommendFeedPresenter> implements View.OnClickListener {

    /**
     * Looked up in setFourImage, so these stay null until the first advert reply with code 10000
     * arrives.
     */
    MImageView comm_card_iv_one, comm_card_iv_two, comm_card_iv_three, comm_card_iv_four;//热聚 图片
    /**
     * Inflated in initAdapter; every header callback below reads it, so none of them may run
     * before initAdapter.
     */
    View headerView = null;
    /**
     * Fills up to four header cards from the recommended feeds: card n gets the title of item n
     * and opens FeedDetailActivity with that item under "feed". With three items, the fourth card
     * keeps whatever text and click handler it had before. Being a field, the same listener is
     * reused by each setHeader call.
     */
    protected Listeners.FetchListener<FeedsResponse> nRecomListener = new Listeners.SimpleFetchListener<FeedsResponse>() {
        @Override
        public void onComplete(FeedsResponse response) {
            final List<FeedItem> newFeedItems = response.result;
            // Looked up again on every reply from the current headerView rather than cached.
            FrameLayout comm_card_flc_one, comm_card_flc_two, comm_card_flc_three, comm_card_flc_four;

            comm_card_flc_one = (FrameLayout) headerView.findViewById(R.id.comm_card_fl_one);
            TextView comm_card_tv_one = (TextView) headerView.findViewById(R.id.comm_card_tv_one);

            comm_card_flc_two = (FrameLayout) headerView.findViewById(R.id.comm_card_fl_two);
            TextView comm_card_tv_two = (TextView) headerView.findViewById(R.id.comm_card_tv_two);

            comm_card_flc_three = (FrameLayout) headerView.findViewById(R.id.comm_card_fl_three);
            TextView comm_card_tv_three = (TextView) headerView.findViewById(R.id.comm_card_tv_three);
            comm_card_flc_four = (FrameLayout) headerView.findViewById(R.id.comm_card_fl_four);
            TextView comm_card_tv_four = (TextView) headerView.findViewById(R.id.comm_card_tv_four);
            if (newFeedItems.size() > 0) {
                // Concatenating with "" turns a null title into the text "null" instead of
                // throwing.
                comm_card_tv_one.setText("" + newFeedItems.get(0).title);
                comm_card_flc_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                        // The handler captures this reply's list, so a click opens the item from
                        // the latest reply that set it; a later reply replaces the handler.
                        intent.putExtra("feed", newFeedItems.get(0));
                        startActivity(intent);
                    }
                });
            }
            if (newFeedItems.size() > 1) {
                comm_card_tv_two.setText("" + newFeedItems.get(1).title);
                comm_card_flc_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                        intent.putExtra("feed", newFeedItems.get(1));
                        startActivity(intent);
                    }
                });
            }
            if (newFeedItems.size() > 2) {
                comm_card_tv_three.setText("" + newFeedItems.get(2).title);
                comm_card_flc_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                        intent.putExtra("feed", newFeedItems.get(2));
                        startActivity(intent);
                    }
                });
            }
            if (newFeedItems.size() > 3) {
                comm_card_tv_four.setText("" + newFeedItems.get(3).title);
                comm_card_flc_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
                        intent.putExtra("feed", newFeedItems.get(3));
                        startActivity(intent);
                    }
                });
            }
        }
    };

    /**
     * Topic row container inside the header, found in initAdapter and rebuilt by the topics
     * callback.
     */
    LinearLayout comm_topic_ll = null;
    /**
     * One request object reused for each advert post that setHeader makes.
     */
    private BaseRequest request = new BaseRequest();

    @Override
    protected void initViews() {
        super.initViews();
        // The recommend tab offers no post button; this runs after the base view setup.
        mPostBtn.setVisibility(View.GONE);
    }

    @Override
    protected RecommendFeedPresenter createPresenters() {
        RecommendFeedPresenter presenter = new RecommendFeedPresenter(this, true);
        // Hooks list refreshes so the header is reloaded after each one.
        presenter.setOnResultListener(mListener);
        return presenter;
    }

    @Override
    protected void loadMoreFeed() {
        // Offline, the refresh indicator is stopped and cached feeds are read from the local
        // database instead of fetching the next page.
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            onRefreshEnd();
            mPresenter.loadDataFromDB();
        } else
            mPresenter.fetchNextPageData();
    }

    /**
     * 清空列表数据
     */
    public void cleanAdapterData() {
        // The adapter exists only after initAdapter; the list is cleared in place and then the
        // view is told to redraw empty.
        if (mFeedLvAdapter != null) {
            mFeedLvAdapter.getDataSource().clear();
            mFeedLvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发送成功了，刷新数据
     */
    @Override
    protected void postFeedComplete(FeedItem feedItem) {
        // Passes the sent item with a count of 1 to the base class's forward-count update.
        updateForwardCount(feedItem, 1);
    }

    @Override
    public void initAdapter() {
        // Must be set before setHeader, which uses it for the feed and topic requests.
        nCommunitySDK = CommunityFactory.getCommSDK(getActivity());

        headerView = null;
        // Inflated without a parent; the list supplies layout params when the header is added.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_main_header, null);
        comm_topic_ll = (LinearLayout) headerView.findViewById(R.id.comm_topic_ll);
        // Only starts the requests; their replies fill this already attached header later.
        setHeader(headerView);
        mFeedsListView.addHeaderView(headerView);
        super.initAdapter();
    }

    private void setHeader(View v) {
        // The signature covers the same empty data that is sent as "data".
        String postSign = MD5Utils.sign("", "SIGN_KEY_PLACEHOLDER");//签名
        // Falls back to an empty token when none is saved.
        String token = (String) MySPUtils.get(getActivity(), "token", "");
        Params params = new Params();
        params.put("serviceId", "S_04_15");
        params.put("data", "");
        params.put("sign", postSign);
        request.post("http://api.server.example/app/accept", token, params, new TaskRequestCallback(getActivity()) {

            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The reply can arrive after the fragment is detached; getActivity() is then null
                // and the toasts and views below need it.
                if (getActivity() == null) { // the screen has gone
                    return;
                }

                // The "result" string is a JSON envelope of data and sign; the data is checked
                // against the sign before it is decoded.
                String data = (String) result.get("result");
                GBase base = new Gson().fromJson(data, GBase.class);
                boolean verified = MD5Utils.verify(base.getData(), base.getSign(), "SIGN_KEY_PLACEHOLDER");
                // On a failed check only a toast is shown and the header keeps its previous
                // contents.
                if (verified == false) {
                    ToastUtils.showShort(getActivity(), "验证有误");
                } else {
                    String json = EncryptUtils.decodeStr(base.getData());
                    CommAdvertBean bean = new Gson().fromJson(json, CommAdvertBean.class);
                    // 10000 is the success code; any other code shows the server's message.
                    switch (bean.getCode()) {
                        case 10000:
                            // Hot card images update only when a top list is present: a reply with
                            // hot items but a null top list changes neither. An empty top list
                            // hides the carousel in setCycleView.
                            if (bean.getResultData() != null && bean.getResultData().getTopList() != null) {
                                setCycleView(headerView, bean.getResultData().getTopList());
                                setFourImage(bean.getResultData().getHotList());
                            }
                            break;
                        default:
                            MyToastUtils.showShort(getActivity(), bean.getMsg());
                            break;
                    }
                }
            }

        });


        // The reply is handled by nRecomListener above.
        nCommunitySDK.fetchRecommendedFeeds(nRecomListener);

        nCommunitySDK.fetchTopics(new Listeners.FetchListener<TopicResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(TopicResponse response) {
                // Same detach guard as the advert reply.
                if (getActivity() == null) { // the screen has gone
                    return;
                }
                final List<Topic> results = response.result;
                if (comm_topic_ll != null) {
                    // Clearing first keeps repeated setHeader calls from stacking duplicate rows.
                    comm_topic_ll.removeAllViews();
                }
                LayoutInflater inflater;
                inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                for (final Topic t : results) {
                    Log.i("zxcv", t.toString());
                    View layout = inflater.inflate(R.layout.umeng_comm_followed_topic_lv_item, null);

                    TextView umeng_comm_topic_tv = (TextView) layout.findViewById(R.id.umeng_comm_topic_tv);
                    TextView umeng_comm_topic_desc_tv = (TextView) layout.findViewById(R.id.umeng_comm_topic_desc_tv);
                    RoundImageView umeng_comm_topic_icon = (RoundImageView) layout.findViewById(R.id.umeng_comm_topic_icon);
                    ToggleButton umeng_comm_topic_togglebutton = (ToggleButton) layout.findViewById(R.id.umeng_comm_topic_togglebutton);
                    RelativeLayout mrl = (RelativeLayout) layout.findViewById(R.id.umeng_comm_topic_mrl);
                    // Any '#' characters are stripped from the shown topic name.
                    umeng_comm_topic_tv.setText(t.name.replace("#", ""));
                    umeng_comm_topic_tv.setTextColor(getResources().getColor(R.color.two_text_big));
                    umeng_comm_topic_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // A description equal to the text "null" is treated as missing and replaced by
                    // a placeholder.
                    if (!t.desc.equals("null")) {
                        umeng_comm_topic_desc_tv.setText(t.desc);
                    } else {
                        umeng_comm_topic_desc_tv.setText("该话题没有描述");
                    }
                    umeng_comm_topic_desc_tv.setTextColor(getResources().getColor(R.color.topic_desc));
                    // The bundled icon is set first, then the topic's icon URL is requested with
                    // the SDK's topic option.
                    umeng_comm_topic_icon.setImageResource(R.drawable.umeng_comm_topic_icon);
                    umeng_comm_topic_icon.setImageUrl(t.icon, ImgDisplayOption.getTopicIconOption());
                    // INVISIBLE rather than GONE, so the toggle's space in the row is kept.
                    umeng_comm_topic_togglebutton.setVisibility(View.INVISIBLE);
                    mrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName(getActivity(), TopicDetailActivity.class);
                            intent.setComponent(componentName);
                            // The topic and its icon URL are sent as separate extras, "topic" and
                            // "TOPIC_ICON".
                            intent.putExtra("topic", t);
                            intent.putExtra("TOPIC_ICON", t.icon);
                            Log.i("qqq", "onClick " + t.toString());
                            getActivity().startActivity(intent);
                        }
                    });
                    comm_topic_ll.addView(layout);
                    // Every topic listed here is followed for the user as its row is built.
                    followTopic(t);
                }
                // The item_title layout is appended after all topic rows, even when the list is
                // empty.
                View layout = inflater.inflate(R.layout.item_title, null);
                comm_topic_ll.addView(layout);
            }

        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the base class receiver before the base teardown runs.
        BroadcastUtils.unRegisterBroadcast(getActivity(), mReceiver);
        super.onDestroy();
    }

    /**
     * 从服务器加载数据
     */
    public void loadDataFromServer() {
        // The presenter is null until createPresenters has run.
        if (mPresenter != null)
            mPresenter.loadDataFromServer();
    }

    //热块图片
    private void setFourImage(final List<CommAdvertBean.ResultDataEntity.HotListEntity> hotList) {
        // Looked up on each call; card i gets image i only when item i exists and has a non-empty
        // URL, otherwise its previous image stays. A two-item list leaves cards three and four
        // unchanged.
        comm_card_iv_one = (MImageView) headerView.findViewById(R.id.comm_card_iv_one);
        comm_card_iv_two = (MImageView) headerView.findViewById(R.id.comm_card_iv_two);
        comm_card_iv_three = (MImageView) headerView.findViewById(R.id.comm_card_iv_three);
        comm_card_iv_four = (MImageView) headerView.findViewById(R.id.comm_card_iv_four);
        if (hotList.size() > 0 && hotList.get(0).getImgUrl() != null && hotList.get(0).getImgUrl().length() != 0) {
            Uri uri = Uri.parse(hotList.get(0).getImgUrl());
            comm_card_iv_one.setImageURI(uri);
        }
        if (hotList.size() > 1 && hotList.get(1).getImgUrl() != null && hotList.get(1).getImgUrl().length() != 0) {
            Uri uri = Uri.parse(hotList.get(1).getImgUrl());
            comm_card_iv_two.setImageURI(uri);
        }
        if (hotList.size() > 2 && hotList.get(2).getImgUrl() != null && hotList.get(2).getImgUrl().length() != 0) {
            Uri uri = Uri.parse(hotList.get(2).getImgUrl());
            comm_card_iv_three.setImageURI(uri);
        }
        if (hotList.size() > 3 && hotList.get(3).getImgUrl() != null && hotList.get(3).getImgUrl().length() != 0) {
            Uri uri = Uri.parse(hotList.get(3).getImgUrl());
            comm_card_iv_four.setImageURI(uri);
        }
    }

    /**
     * Found in setCycleView each time the advert reply is handled.
     */
    private ImageCycleView mAdView;

    /**
     * A carousel click opens ActivityAdvert with the slide's skip URL and title; images are loaded
     * by URI.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(CommAdvertBean.ResultDataEntity.TopListEntity info, int position, View imageView) {
            Intent intent = new Intent();
            intent.putExtra("url", info.getSkipUrl());
            intent.putExtra("title", info.getAdTitle());
            intent.setClass(getActivity(), ActivityAdvert.class);
            startActivity(intent);

        }

        @Override
        public void displayImage(String imageURL, MImageView imageView) {
            // Null or empty URLs leave the slide's image as it was.
            if (imageURL != null && imageURL.length() != 0) {
                Uri uri = Uri.parse(imageURL);
                imageView.setImageURI(uri);
            }
        }

    };

    private void setCycleView(View v, List<CommAdvertBean.ResultDataEntity.TopListEntity> h) {
        mAdView = (ImageCycleView) v.findViewById(R.id.comm_main_imageclc);
        if (h != null && h.size() > 0) {
            mAdView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = mAdView.getLayoutParams();
            lp.width = MyScreenUtils.getScreenWidth(getActivity());
            // Height is 0.435 of the screen width, truncated: a 1080 px wide screen gives 469 px.
            lp.height = (int) (MyScreenUtils.getScreenWidth(getActivity()) * 0.435);
            Log.i("zxc", "w:" + lp.width + ",h:" + lp.height);
            mAdView.setLayoutParams(lp);
            mAdView.setImageResources(h, mAdCycleViewListener);
        } else {
            // A null or empty top list hides the carousel entirely.
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * After each presenter result the header is reloaded, whatever count is reported.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int nums) {
            Log.i("zxc", "推荐界面刷新完成 ");
            if (headerView != null) {
                Log.i("zxc", "header 刷新 ");
                setHeader(headerView);
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Assigned in initAdapter; followTopic and setHeader depend on it.
     */
    private CommunitySDK nCommunitySDK;

    /**
     * 关注话题
     */
    public void followTopic(final Topic topic) {
        nCommunitySDK.followTopic(topic, new Listeners.SimpleFetchListener<Response>() {

            @Override
            public void onComplete(Response response) {
                // The error code is only examined when handleResponseComm returns false; only code
                // 0 changes any state.
                if (!NetworkUtils.handleResponseComm(response)) {
                    if (response.errCode == 0) {
                        // Marked focused before saving, so saveFollowedTopicInRelativeDB keeps it.
                        topic.isFocused = true;
                        List<Topic> topics = new ArrayList<Topic>();
                        topics.add(topic);
                        insertTopicsToDB(topics);
                        // Other screens learn of the follow through this broadcast.
                        BroadcastUtils.sendTopicFollowBroadcast(getActivity(), topic);
                    } else if (response.errCode == 30002) {
                    } else if (response.errCode == 30001) {
                    }
                }
            }
        });
    }

    private void insertTopicsToDB(List<Topic> topics) {
        // The topic table is written first, then the followed relation.
        DatabaseAPI.getInstance().getTopicDBAPI().saveTopicsToDB(topics);
        saveFollowedTopicInRelativeDB(topics);
    }

    private void saveFollowedTopicInRelativeDB(List<Topic> topics) {
        // Only focused topics are kept for the relation table; others are dropped.
        List<Topic> tempList = new ArrayList<Topic>();
        for (Topic topicItem : topics) {
            if (topicItem.isFocused) {
                tempList.add(topicItem);
            }
        }
        // Requires a logged-in user, whose id keys the saved followed topics.
        CommUser user = CommConfig.getConfig().loginedUser;
        DatabaseAPI.getInstance().getTopicDBAPI().saveFollowedTopicsToDB(user.id, tempList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics under the same name that onPause ends, so the two calls pair up.
        MobclickAgent.onPageStart("论坛首页"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page statistics opened in onResume.
        MobclickAgent.onPageEnd("论坛首页");
    }
}
