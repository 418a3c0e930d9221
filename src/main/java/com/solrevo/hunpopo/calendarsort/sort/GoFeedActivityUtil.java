/*
 * Fetches a community feed by id through the Umeng community SDK, then opens FeedDetailActivity
 * with it. The fetch is asynchronous, so goFeedActivity returns before the activity starts. The
 * static fields are shared, and each call overwrites them.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ToastMsg;
import com.solrevo.hunpopo.community.comm.ui.activities.FeedDetailActivity;

public class GoFeedActivityUtil {
    public static FeedItem feedItem;
    public static CommunitySDK mCommunitySDK;
    public static void goFeedActivity(final Context context, String feedId)
    {
        // Placeholder only; it is replaced by the fetched result when the fetch succeeds.
        feedItem = new FeedItem();
        mCommunitySDK=CommunityFactory.getCommSDK(context);
        mCommunitySDK.fetchFeedWithId(feedId,new Listeners.SimpleFetchListener<FeedItemResponse>(){

            @Override
            public void onComplete(FeedItemResponse response) {
                // The callback goes on only when handleResponseAll returns false.
                if (!NetworkUtils.handleResponseAll(response)) {
                    // 20001: the feed no longer exists
                    if (response.errCode == 20001) {
                        ToastMsg.showShortMsgByResName("umeng_comm_feed_unavailable");
                    } else {
                        feedItem = response.result;
                        // If context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK
                        // for startActivity, and this intent does not set it.
                        Intent intent = new Intent(context, FeedDetailActivity.class);
                        intent.putExtra("feed", feedItem);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
