/*
 * Displays one community post received as a parcelable extra and closes at once when it is
 * missing. onCreate fills the header, the text and a vertical stack of 200dp image tiles, reports
 * the read, then wires the actions and loads the comments. Follow and favourite each subclass
 * StoredToggle, whose store picks the SDK call for the wanted state; the button only changes after
 * the server reports success. Posting a comment clears the input and reloads the comment list,
 * which loadComments rebuilds from scratch on each successful fetch.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.CommitFeedReadCount;
import com.solrevo.hunpopo.community.comm.ui.widgets.NetworkImageView;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * One community post, handed over as the extra "feed": its title, author and time, text and images,
 * following its author, favourite, and its comments with a bar to add one (those three need a
 * community login). Opening it reports the read (S_04_02).
 */
public class FeedDetailActivity extends Activity {

    protected FeedItem mFeedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        findViewById(R.id.umeng_comm_title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFeedItem = getIntent().getParcelableExtra("feed");
        // Returning here keeps the rest of onCreate from reading a null post.
        if (mFeedItem == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.feed_title)).setText(mFeedItem.title);
        ((TextView) findViewById(R.id.feed_text)).setText(mFeedItem.text);
        // A missing author or time becomes empty, and trim then drops the two-space gap, so the
        // line shows only the time, only the author, or nothing.
        String author = mFeedItem.creator == null || mFeedItem.creator.name == null ? "" : mFeedItem.creator.name;
        String time = mFeedItem.publishTime == null ? "" : mFeedItem.publishTime;
        ((TextView) findViewById(R.id.feed_author_time)).setText((author + "  " + time).trim());
        LinearLayout images = (LinearLayout) findViewById(R.id.feed_images);
        // Each image is 200dp converted to pixels, e.g. 600 px at density 3, with a top margin of
        // a twentieth of that, 30 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics());
        for (ImageItem item : mFeedItem.imageUrls) {
            NetworkImageView image = new NetworkImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            lp.topMargin = height / 20;
            images.addView(image, lp);
            image.setImageUrl(item.thumbnail);
        }
        CommitFeedReadCount.commitFeedCount(mFeedItem.id, this);
        initActions();
        loadComments();
    }

    private void initActions() {
        final CommunitySDK sdk = CommunityFactory.getCommSDK(this);
        final ToggleButton follow = (ToggleButton) findViewById(R.id.feed_follow);
        // The follow button is hidden for a post with no author and for the user's own post.
        follow.setVisibility(mFeedItem.creator == null || CommonUtils.isMyself(mFeedItem.creator) ? View.GONE : View.VISIBLE);
        // The toggle starts from the author's stored follow flag; with no author it starts off,
        // and the button is hidden anyway.
        new StoredToggle(follow, mFeedItem.creator != null && mFeedItem.creator.isFollowed) {
            @Override
            void store(boolean on, Listeners.FetchListener<Response> listener) {
                if (on) {
                    sdk.followUser(mFeedItem.creator, listener);
                } else {
                    sdk.cancelFollowUser(mFeedItem.creator, listener);
                }
            }
        };
        new StoredToggle((ToggleButton) findViewById(R.id.feed_favorite), mFeedItem.isCollected) {
            @Override
            void store(boolean on, Listeners.FetchListener<Response> listener) {
                if (on) {
                    sdk.favoriteFeed(mFeedItem.id, listener);
                } else {
                    sdk.cancelFavoriteFeed(mFeedItem.id, listener);
                }
            }
        };
        final EditText edit = (EditText) findViewById(R.id.feed_comment_edit);
        // The send click passes the login check first, like the toggles, and the text is read only
        // in doAfterLogin.
        findViewById(R.id.feed_comment_send).setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                String text = edit.getText().toString().trim();
                // Text that is empty after trimming, e.g. only spaces, is refused with a toast,
                // and nothing is sent.
                if (text.length() == 0) {
                    MyToastUtils.showShort(FeedDetailActivity.this, "评论内容不能为空");
                    return;
                }
                sdk.postComment(mFeedItem.id, text, new Listeners.SimpleFetchListener<Response>() {
                    @Override
                    public void onComplete(Response response) {
                        // Only on errCode 0 is the input cleared and the list reloaded; on failure
                        // the typed text stays for another try.
                        if (response.errCode == 0) {
                            edit.setText("");
                            loadComments();
                        }
                    }
                });
            }
        });
    }

    private void loadComments() {
        CommunityFactory.getCommSDK(this).fetchFeedComments(mFeedItem.id,
                new Listeners.SimpleFetchListener<CommentResponse>() {
                    @Override
                    public void onComplete(CommentResponse response) {
                        // A failed fetch leaves the count and the list as they were.
                        if (response.errCode != 0) {
                            return;
                        }
                        ((TextView) findViewById(R.id.feed_comment_count)).setText("评论 " + response.result.size());
                        LinearLayout list = (LinearLayout) findViewById(R.id.feed_comments);
                        // Clearing the list first means a reload after a new comment does not
                        // duplicate the old rows.
                        list.removeAllViews();
                        for (Comment comment : response.result) {
                            View row = getLayoutInflater().inflate(R.layout.comm_comment_item, list, false);
                            ((TextView) row.findViewById(R.id.comm_comment_author)).setText(
                                    comment.creator.name + "  " + comment.createTime);
                            ((TextView) row.findViewById(R.id.comm_comment_text)).setText(comment.text);
                            list.addView(row);
                        }
                    }
                });
    }

    /**
     * A toggle button that shows the stored state: a click asks for the community login, then stores
     * the other state, and the button shows it once the answer says it is stored.
     */
    private abstract static class StoredToggle extends Listeners.LoginOnViewClickListener {
        private final ToggleButton button;
        /**
         * The state last confirmed by the server, or the initial flag; each click forces the
         * button back to it until a store succeeds.
         */
        private boolean on;

        StoredToggle(ToggleButton button, boolean on) {
            this.button = button;
            this.on = on;
            button.setChecked(on);
            button.setOnClickListener(this);
        }

        abstract void store(boolean on, Listeners.FetchListener<Response> listener);

        @Override
        public void onClick(View v) {
            button.setChecked(on); // the button turned itself on the click
            super.onClick(v);
        }

        @Override
        protected void doAfterLogin(View v) {
            // The wanted state is taken from the confirmed state, so two clicks before an answer
            // both ask for the same flip, e.g. from false both send true.
            final boolean wanted = !on;
            store(wanted, new Listeners.SimpleFetchListener<Response>() {
                @Override
                public void onComplete(Response response) {
                    // On failure on stays unchanged, and the button keeps showing the old state
                    // set in onClick.
                    if (response.errCode == 0) {
                        on = wanted;
                        button.setChecked(wanted);
                    }
                }
            });
        }
    }
}
