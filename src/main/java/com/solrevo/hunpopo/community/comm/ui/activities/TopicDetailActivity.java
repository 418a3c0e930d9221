/*
 * Shows one topic received as a Serializable extra and closes at once when it is missing. The
 * title is its name, followed by its description, its round icon from a separate extra and the
 * topic's posts. The posts come from the community SDK into a FeedListFragment.FeedAdapter, and a
 * tap on one opens FeedDetailActivity with that post as its extra.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.fragments.FeedListFragment;
import com.solrevo.hunpopo.community.comm.ui.widgets.RoundImageView;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 话题详情：话题的图标、名称、描述和话题下的帖子（extra "topic"，图标 extra "TOPIC_ICON"）
 */
public class TopicDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_topic_detail);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Topic topic = (Topic) getIntent().getSerializableExtra("topic");
        // Everything below reads the topic, so a missing extra ends the screen before any field is
        // touched.
        if (topic == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.title_name)).setText(topic.name.replace("#", ""));
        ((TextView) findViewById(R.id.comm_topic_desc)).setText(
                topic.desc == null || topic.desc.equals("null") ? "该话题没有描述" : topic.desc);
        ((RoundImageView) findViewById(R.id.comm_topic_icon)).setImageUrl(
                getIntent().getStringExtra("TOPIC_ICON"), ImgDisplayOption.getTopicIconOption());
        final FeedListFragment.FeedAdapter adapter = new FeedListFragment.FeedAdapter(this);
        ListView list = (ListView) findViewById(R.id.comm_feed_lv);
        list.setEmptyView(findViewById(R.id.comm_feed_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The post goes under the key feed, which FeedDetailActivity reads as a
                // parcelable.
                startActivity(new Intent(TopicDetailActivity.this, FeedDetailActivity.class)
                        .putExtra("feed", adapter.getItem(position)));
            }
        });
        // Posts load asynchronously; until they arrive the list shows the empty view.
        CommunityFactory.getCommSDK(this).fetchTopicFeed(topic.id, new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onComplete(FeedsResponse response) {
                // The adapter's live data source is changed directly, so notifyDataSetChanged must
                // follow for the list to redraw.
                adapter.getDataSource().addAll(response.result);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
