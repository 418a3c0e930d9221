/*
 * Stand-in for the community SDK's answer to CommunitySDK.fetchFeedWithId (GoFeedActivityUtil): the
 * post in result, errCode 0, or errCode ERR_FEED_UNAVAILABLE when there is no such post.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

public class FeedItemResponse extends Response {

    /** The post does not exist (or no longer exists). */
    public static final int ERR_FEED_UNAVAILABLE = 20001;

    public FeedItem result;

    public FeedItemResponse(int errCode, FeedItem result) {
        super(errCode);
        this.result = result;
    }
}
