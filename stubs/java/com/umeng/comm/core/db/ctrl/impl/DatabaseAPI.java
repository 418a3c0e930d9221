/*
 * Stand-in for the community SDK's local store, as RecommendFeedFragment uses it:
 * DatabaseAPI.getInstance().getTopicDBAPI().saveTopicsToDB(topics) and
 * saveFollowedTopicsToDB(uid, topics). Kept in memory for the process (by topic id; followed topics by
 * user id).
 */
package com.umeng.comm.core.db.ctrl.impl;

import com.umeng.comm.core.beans.Topic;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseAPI {

    private static final DatabaseAPI INSTANCE = new DatabaseAPI();

    private final TopicDBAPI mTopicDBAPI = new TopicDBAPI();

    private DatabaseAPI() {
    }

    public static DatabaseAPI getInstance() {
        return INSTANCE;
    }

    public TopicDBAPI getTopicDBAPI() {
        return mTopicDBAPI;
    }

    /** The stored topics. */
    public static final class TopicDBAPI {
        private final Map<String, Topic> mTopics = new LinkedHashMap<String, Topic>();
        private final Map<String, Map<String, Topic>> mFollowed = new LinkedHashMap<String, Map<String, Topic>>();

        public synchronized void saveTopicsToDB(List<Topic> topics) {
            for (Topic topic : topics) {
                mTopics.put(topic.id, topic);
            }
        }

        public synchronized void saveFollowedTopicsToDB(String uid, List<Topic> topics) {
            Map<String, Topic> followed = mFollowed.get(uid);
            if (followed == null) {
                mFollowed.put(uid, followed = new LinkedHashMap<String, Topic>());
            }
            for (Topic topic : topics) {
                followed.put(topic.id, topic);
            }
        }
    }
}
