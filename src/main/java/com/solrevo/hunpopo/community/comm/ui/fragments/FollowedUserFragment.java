/*
 * Lists the users that a given user follows, or another set that a subclass picks through
 * fetchUsers, and lets the viewer follow or unfollow each row. withUid stores the uid in the
 * arguments. onCreateView reads it, gets the SDK and loads; showing a hidden fragment loads again.
 * Each load reports 1 and then 0 to the animation listener, and on success the new list size to
 * the result listener. A follow tap disables that toggle and reloads the whole list when the
 * change completes.
 */
package com.solrevo.hunpopo.community.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.widgets.RoundImageView;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户关注的人；每行可关注或取消关注该人。加载时通知动画监听器（1开始，0结束），
 * 加载完把人数交给结果监听器。
 */
public class FollowedUserFragment extends Fragment {

    protected String mUid;
    protected CommunitySDK mCommunitySDK;
    private ListView mListView;
    private final List<CommUser> mUsers = new ArrayList<CommUser>();
    private final UserAdapter mAdapter = new UserAdapter();
    /**
     * Receives 1 when a load starts and 0 when it completes, whether or not it succeeded.
     */
    private Listeners.OnResultListener mAnimationListener;
    private Listeners.OnResultListener mResultListener;

    public static FollowedUserFragment newInstance(String uid) {
        return withUid(new FollowedUserFragment(), uid);
    }

    /**
     * Generic so that subclasses get their own type back. The "uid" key must match the one read in
     * onCreateView.
     */
    static <F extends FollowedUserFragment> F withUid(F fragment, String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        mAnimationListener = listener;
    }

    public void setOnResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }

    public void executeScrollTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_feed_list, container, false);
        // getArguments() is null for a fragment not built through withUid, and this line then
        // throws.
        mUid = getArguments().getString("uid");
        mCommunitySDK = CommunityFactory.getCommSDK(getActivity());
        mListView = (ListView) view.findViewById(R.id.comm_feed_lv);
        mListView.setEmptyView(view.findViewById(R.id.comm_feed_empty));
        mListView.setAdapter(mAdapter);
        loadUsers();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mCommunitySDK is set only in onCreateView, so this skips a reload before the view has
        // been created.
        if (!hidden && mCommunitySDK != null) {
            loadUsers();
        }
    }

    protected void fetchUsers(Listeners.FetchListener<FansResponse> listener) {
        mCommunitySDK.fetchFollowedUser(mUid, listener);
    }

    private void loadUsers() {
        fetchUsers(new Listeners.FetchListener<FansResponse>() {
            @Override
            public void onStart() {
                if (mAnimationListener != null) {
                    mAnimationListener.onResult(1);
                }
            }

            @Override
            public void onComplete(FansResponse response) {
                if (mAnimationListener != null) {
                    // Sent before the error check so that the animation also ends when the load
                    // fails.
                    mAnimationListener.onResult(0);
                }
                // A failed load keeps the previous rows and does not call the result listener.
                if (response.errCode != 0) {
                    return;
                }
                // The list is replaced rather than appended, because each load fetches the whole
                // list.
                mUsers.clear();
                mUsers.addAll(response.result);
                mAdapter.notifyDataSetChanged();
                if (mResultListener != null) {
                    mResultListener.onResult(mUsers.size());
                }
            }
        });
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mUsers.size();
        }

        @Override
        public CommUser getItem(int position) {
            return mUsers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_user_item, parent, false);
            }
            final CommUser user = mUsers.get(position);
            ((RoundImageView) view.findViewById(R.id.comm_user_avatar)).setImageUrl(user.iconUrl,
                    ImgDisplayOption.getOptionByGender(user.gender));
            ((TextView) view.findViewById(R.id.comm_user_name)).setText(user.name);
            final ToggleButton follow = (ToggleButton) view.findViewById(R.id.comm_user_follow);
            // The signed-in user's own row keeps the toggle's space but hides it.
            follow.setVisibility(CommonUtils.isMyself(user) ? View.INVISIBLE : View.VISIBLE);
            follow.setChecked(user.isFollowed);
            // A new listener is set on every bind, so a recycled row's toggle acts on the user it
            // now shows.
            follow.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                @Override
                protected void doAfterLogin(View v) {
                    // Stays disabled until the server answers, so further taps can't send a second
                    // request in the meantime.
                    follow.setEnabled(false);
                    Listeners.SimpleFetchListener<Response> done = new Listeners.SimpleFetchListener<Response>() {
                        @Override
                        public void onComplete(Response response) {
                            follow.setEnabled(true);
                            // The whole list is reloaded instead of isFollowed being flipped
                            // locally, so the toggle shows the server's state after the reload,
                            // even after an error.
                            loadUsers();
                        }
                    };
                    // The choice follows the stored isFollowed, not the toggle's checked state,
                    // which the click has already flipped.
                    if (user.isFollowed) {
                        mCommunitySDK.cancelFollowUser(user, done);
                    } else {
                        mCommunitySDK.followUser(user, done);
                    }
                }
            });
            return view;
        }
    }
}
