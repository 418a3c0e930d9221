/*
 * Stand-in for the community SDK's answer check (package spelt "uitls" as the app imports it).
 * handleResponseAll(response) (GoFeedActivityUtil) returns true when it has dealt with the answer
 * itself, so the caller stops: no answer, or an errCode other than 0 and the post-specific
 * FeedItemResponse.ERR_FEED_UNAVAILABLE (which the caller reports), or success with no post.
 * It returns false to let the caller go on.
 */
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.Log;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean handleResponseAll(FeedItemResponse response) {
        boolean handled = response == null
                || (response.errCode == 0 ? response.result == null
                : response.errCode != FeedItemResponse.ERR_FEED_UNAVAILABLE);
        if (handled) {
            Log.i("NetworkUtils", "answer not usable: " + response);
        }
        return handled;
    }
}
