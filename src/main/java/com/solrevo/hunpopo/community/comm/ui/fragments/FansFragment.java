/*
 * Reuses the followed-user list with only the request swapped, so the same rows, follow toggles
 * and listeners show a user's fans instead.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FansResponse;

/**
 * 某个用户的粉丝
 */
public class FansFragment extends FollowedUserFragment {

    public static FansFragment newFansFragment(String uid) {
        return withUid(new FansFragment(), uid);
    }

    @Override
    protected void fetchUsers(Listeners.FetchListener<FansResponse> listener) {
        mCommunitySDK.fetchFans(mUid, listener);
    }
}
