/*
 * Stand-in for the community SDK's answer with a list of posts (fetchRecommendedFeeds,
 * fetchNextPageData, fetchTopicFeed, fetchUserFeeds, fetchCollectedFeeds); nextPageUrl, when set, is
 * handed to fetchNextPageData for the next page.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedsResponse extends Response {

    public List<FeedItem> result = new ArrayList<FeedItem>();
    public String nextPageUrl;
}
