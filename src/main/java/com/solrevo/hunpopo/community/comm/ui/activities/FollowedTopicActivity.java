/*
 * Lists the topics followed by the user whose id comes as the extra user_id, reusing the topic
 * detail layout with its header hidden. Topics load from the community SDK into an initially empty
 * adapter. A tap opens TopicDetailActivity with the topic and its icon url as extras.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.TopicResponse;

import java.util.ArrayList;

/**
 * 用户（extra "user_id"）关注的话题，点击打开话题详情
 */
public class FollowedTopicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_topic_detail);
        ((TextView) findViewById(R.id.title_name)).setText("关注的话题");
        // This layout is shared with TopicDetailActivity; hiding its header leaves only the list.
        findViewById(R.id.comm_topic_header).setVisibility(View.GONE);
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ArrayAdapter<Topic> adapter = new ArrayAdapter<Topic>(this, R.layout.comm_text_item,
                new ArrayList<Topic>()) {
            @Override
            public View getView(int position, View view, android.view.ViewGroup parent) {
                // super.getView inflates comm_text_item, which must be a bare TextView for this
                // cast; its text is then replaced by the topic name instead of the item's
                // toString.
                TextView text = (TextView) super.getView(position, view, parent);
                text.setText(getItem(position).name);
                return text;
            }
        };
        ListView list = (ListView) findViewById(R.id.comm_feed_lv);
        list.setEmptyView(findViewById(R.id.comm_feed_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Topic topic = adapter.getItem(position);
                // TopicDetailActivity reads both extras: the topic as a Serializable and the icon
                // url separately.
                startActivity(new Intent(FollowedTopicActivity.this, TopicDetailActivity.class)
                        .putExtra("topic", topic).putExtra("TOPIC_ICON", topic.icon));
            }
        });
        CommunityFactory.getCommSDK(this).fetchFollowedTopics(getIntent().getStringExtra("user_id"),
                new Listeners.SimpleFetchListener<TopicResponse>() {
                    @Override
                    public void onComplete(TopicResponse response) {
                        // addAll appends the topics and notifies the list; the empty view shows
                        // until they arrive.
                        adapter.addAll(response.result);
                    }
                });
    }
}
