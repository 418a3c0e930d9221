/*
 * Carries post and topic changes within the app through LocalBroadcastManager, with one action for
 * posts and one for topics and the change type stored as an enum name under "type". Feed receivers
 * register for the post action only. DefalutReceiver passes each intent to onReceiveFeed and reads
 * the post and the type back with the keys the senders use.
 */
package com.solrevo.hunpopo.community.comm.ui.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;

/**
 * 社区应用内广播：帖子（发布）与话题（关注）的变化。通过 LocalBroadcastManager 收发，
 * 注销一个未注册的接收器不会出错。
 */
public final class BroadcastUtils {

    public enum BROADCAST_TYPE {
        TYPE_FEED_POST, TYPE_TOPIC_FOLLOW
    }

    private static final String ACTION_FEED = "com.solrevo.hunpopo.community.FEED";
    private static final String ACTION_TOPIC = "com.solrevo.hunpopo.community.TOPIC";
    private static final String KEY_TYPE = "type";
    private static final String KEY_FEED = "feed";
    private static final String KEY_TOPIC = "topic";

    private BroadcastUtils() {
    }

    public static void registerFeedBroadcast(Context context, DefalutReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_FEED));
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        // A null context or receiver is skipped rather than passed to LocalBroadcastManager.
        if (context != null && receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public static void sendTopicFollowBroadcast(Context context, Topic topic) {
        if (context != null) {
            // The type is stored as the enum's name, the form that getType turns back with
            // valueOf.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_TOPIC)
                    .putExtra(KEY_TOPIC, topic).putExtra(KEY_TYPE, BROADCAST_TYPE.TYPE_TOPIC_FOLLOW.name()));
        }
    }

    /** Receives the feed broadcasts. */
    public abstract static class DefalutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onReceiveFeed(intent);
        }

        public abstract void onReceiveFeed(Intent intent);

        public FeedItem getFeed(Intent intent) {
            // Null when the intent carries no post under "feed".
            return intent.getParcelableExtra(KEY_FEED);
        }

        public BROADCAST_TYPE getType(Intent intent) {
            String type = intent.getStringExtra(KEY_TYPE);
            // A missing type gives null; a string that is not a constant name makes valueOf throw
            // IllegalArgumentException.
            return type == null ? null : BROADCAST_TYPE.valueOf(type);
        }
    }
}
