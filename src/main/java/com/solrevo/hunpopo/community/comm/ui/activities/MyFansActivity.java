/*
 * Shows the logged-in user's profile header above two switchable lists, the users they follow and
 * their fans, and keeps the header counts in sync. onCreate takes the user from CommConfig,
 * creates a UserInfoPresenter and the followed-user fragment, wires the views, and then lets the
 * presenter fill the header through the MvpUserInfoView callbacks. Tapping a tab shows or scrolls
 * its fragment and recolors the tab labels. The fragments report loading through mListener, which
 * hides or shows the header, and report count changes through mFollowListener and mFansListener. A
 * feed broadcast receiver registered in onCreate bumps the posted count and is unregistered in
 * onDestroy.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.sdkmanager.ImageLoaderManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.anim.CustomAnimator;
import com.solrevo.hunpopo.community.comm.ui.anim.UserInfoAnimator;
import com.solrevo.hunpopo.community.comm.ui.dialogs.UserReportDialog;
import com.solrevo.hunpopo.community.comm.ui.fragments.FansFragment;
import com.solrevo.hunpopo.community.comm.ui.fragments.FollowedUserFragment;
import com.solrevo.hunpopo.community.comm.ui.fragments.PostedFeedsFragment;
import com.solrevo.hunpopo.community.comm.ui.mvpview.MvpUserInfoView;
import com.solrevo.hunpopo.community.comm.ui.presenter.impl.UserInfoPresenter;
import com.solrevo.hunpopo.community.comm.ui.utils.BroadcastUtils;
import com.solrevo.hunpopo.community.comm.ui.utils.ViewFinder;
import com.solrevo.hunpopo.community.comm.ui.widgets.CommentEditText;
import com.solrevo.hunpopo.community.comm.ui.widgets.RoundImageView;

/**
 * 我的关注、粉丝
 */
public final class MyFansActivity extends BaseFragmentActivity implements View.OnClickListener, MvpUserInfoView{
    /**
     * The logged-in user; setupUserInfo replaces it only with a user object that has the same id.
     */
    private CommUser mUser;
    private RoundImageView mHeaderImageView;
    private ImageView mGenderImageView;
    private ToggleButton mFollowToggleButton;
    private TextView mPostedTv, mPostedCountTv;
    private TextView mFollowedUserTv, mFollowedUserCountTv;
    private TextView mFansTextView, mFansCountTextView;
    TextView mAlbumTextView;
    TextView mTopicTextView;
    private TextView mUserNameTv;
    private UserInfoPresenter mPresenter;

    /**
     * Tab label colors passed to changeTextColor: mSelectedColor for the active tab,
     * mUnSelectedColor for the others.
     */
    private int mSelectedColor, mUnSelectedColor;
    private View mHeaderView, mTitleView;
    private FollowedUserFragment mFollowedUserFragment;
    private FansFragment mFansFragment;
    /**
     * Ignores broadcasts with no feed or when mUser is not the current user, and reacts only to
     * TYPE_FEED_POST.
     */
    protected BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceiveFeed(Intent intent) {
            FeedItem feedItem = getFeed(intent);
            if (feedItem == null || !CommonUtils.isMyself(mUser)) {
                return;
            }

            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            if (BroadcastUtils.BROADCAST_TYPE.TYPE_FEED_POST == type) {
                // Pre-increment raises mUser.feedCount before the call, so a count of 4 is shown
                // as 5; updateFeedTextView then stores the same value again.
                updateFeedTextView(++mUser.feedCount);
            }
        }
    };
    UserReportDialog mReportDialog;

    private CommentEditText mCommentEditText;
    private View mCommentLayout;
    private CustomAnimator mCustomAnimator = new UserInfoAnimator();
    /**
     * Fed by both fragments: status 1 means a fetch is starting and the header is animated away, 0
     * shows it again, and any other value is ignored.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int startFetchList) {
            if (startFetchList == 1) {
                // 在fragment请求数据时，需问headerView影藏
                mCustomAnimator.startDismissAnimation(mHeaderView);
            } else if (startFetchList == 0) {
                mCustomAnimator.startShowAnimation(mHeaderView);
            }
        }
    };
    ViewFinder mViewFinder;
    /**
     * One-shot listener: the first focus change comes after layout, so the heights are real when
     * the animator's start position is computed. Example: height 300, top padding 20 and title
     * height 96 give 300 - 20 + 48 = 328. The listener then removes itself so the position is not
     * recomputed.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            /**
             * header的高度减去padding+title栏的一半高度作为初始的位置
             */
            int pos = mHeaderView.getHeight() - mHeaderView.getPaddingTop() + mTitleView.getHeight() / 2;
            mCustomAnimator.setStartPosition(pos);
            mHeaderView.getViewTreeObserver().removeOnGlobalFocusChangeListener(mChangeListener);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResFinder.getLayout("comm_my_fans_layout"));

        // The new CommUser is replaced at once by the logged-in user, which may be null.
        mUser = new CommUser();
        mUser = CommConfig.getConfig().loginedUser;

        // With no logged-in user nothing else is set up, so the presenter and views stay null.
        if (mUser == null) {
            return;
        }

        mSelectedColor = getResources().getColor(R.color.community_base_color);
        mUnSelectedColor = getResources().getColor(R.color.text_color);
        mPresenter = new UserInfoPresenter(this,this,mUser);
        mFollowedUserFragment = FollowedUserFragment.newInstance(mUser.id);
        mFollowedUserFragment.setOnAnimationResultListener(mListener);
        mFollowedUserFragment.setOnResultListener(mFollowListener);
        mViewFinder = new ViewFinder(getWindow().getDecorView());
        // Must run after the fragment is created, because it adds that fragment. It must also run
        // before the presenter and setupUserInfo, which write into the views it looks up.
        initUIComponents();//初始化UI
        mPresenter.onCreate(savedInstanceState);
        setupUserInfo(mUser);//初始化用户数据信息
        // Sets mHeaderView, which mListener and mChangeListener both need before they fire.
        initHeaderView();//初始化头部数据

        BroadcastUtils.registerFeedBroadcast(getApplicationContext(), mReceiver);
    }

    private void initCommentView() {
        mCommentEditText = mViewFinder.findViewById(ResFinder.getId("umeng_comm_comment_edittext"));
        mCommentLayout = findViewById(ResFinder.getId("umeng_comm_commnet_edit_layout"));
        findViewById(ResFinder.getId("umeng_comm_comment_send_button")).setOnClickListener(this);

        // Returning true consumes the back event inside the edit text after the comment box is
        // closed.
        mCommentEditText.setEditTextBackListener(new CommentEditText.EditTextBackEventListener() {
            @Override
            public boolean onClickBack() {
                hideCommentLayout();
                return true;
            }
        });
    }

    private void hideCommentLayout() {
        mCommentLayout.setVisibility(View.GONE);
        hideInputMethod(mCommentEditText);
    }


    /**
     * 初始化组件
     */
    private void initUIComponents() {

        addFragment(ResFinder.getId("comm_user_info_fragment_container"), mFollowedUserFragment);
        // Overwrites the color read in onCreate, so this ResFinder lookup is the one used for the
        // selected tab.
        mSelectedColor = ResFinder.getColor("community_base_color");

        findViewById(ResFinder.getId("umeng_comm_posted_layout")).setVisibility(View.GONE);
        // This portrait layout is the same view that initHeaderView later stores as mHeaderView
        // for the show and dismiss animations.
        findViewById(ResFinder.getId("umeng_comm_portrait_layout")).setVisibility(View.GONE);

        // 关注、粉丝按钮
        findViewById(ResFinder.getId("umeng_comm_follow_user_layout")).setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_my_fans_layout")).setOnClickListener(this);

        findViewById(ResFinder.getId("umeng_comm_setting_back")).setOnClickListener(this);
        mReportDialog = new UserReportDialog(this);
        mReportDialog.setTargetUid(mUser.id);

        Button settingButton = (Button) findViewById(ResFinder.getId("umeng_comm_save_bt"));
        settingButton.setVisibility(View.GONE);

        TextView titleTextView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_setting_title"));
        // These indicator views under each tab are switched between VISIBLE and INVISIBLE by
        // changeSelectedText.
        umeng_comm_posted_mybot = mViewFinder.findViewById(ResFinder.getId("umeng_comm_posted_mybot"));
        umeng_comm_follow_mybot = mViewFinder.findViewById(ResFinder.getId("umeng_comm_follow_mybot"));
        umeng_comm_fans_mybot = mViewFinder.findViewById(ResFinder.getId("umeng_comm_fans_mybot"));
        titleTextView.setText("我的关注");
        mPostedTv = mViewFinder.findViewById(ResFinder.getId("umeng_comm_posted_msg_tv"));
        mPostedTv.setTextColor(mSelectedColor);

        mPostedCountTv = mViewFinder.findViewById(ResFinder.getId("umeng_comm_posted_count_tv"));
        mPostedCountTv.setTextColor(mSelectedColor);

        mFollowedUserTv = mViewFinder.findViewById(ResFinder.getId("umeng_comm_followed_user_tv"));
        mFollowedUserCountTv = mViewFinder.findViewById(ResFinder.getId("umeng_comm_follow_user_count_tv"));

        mFansTextView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_my_fans_tv"));
        mFansCountTextView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_fans_count_tv"));

        mUserNameTv = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_name_tv"));
        mUserNameTv.setText(mUser.name);
        mHeaderImageView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_header"));

        SimpleDraweeView comm_user_fl_back = mViewFinder.findViewById(ResFinder.getId("comm_user_fl_back"));
        // The background image is set only when an icon URL exists; the header image below is
        // given the URL either way, together with a gender-based display option.
        if (mUser.iconUrl!=null){
            comm_user_fl_back.setImageURI(Uri.parse(""+mUser.iconUrl));

        }
        ImgDisplayOption option = ImgDisplayOption.getOptionByGender(mUser.gender);
        mHeaderImageView.setImageUrl(mUser.iconUrl, option);

        mGenderImageView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_gender"));
        mFollowToggleButton = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_follow"));
        // After login, the button's checked state already reflects the tap: checked sends a follow
        // and unchecked a cancel. The button stays unclickable until mResultListener re-enables
        // it, which blocks repeated requests.
        mFollowToggleButton.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void doAfterLogin(View v) {
                mFollowToggleButton.setClickable(false);
                if (mFollowToggleButton.isChecked()) {
                    mPresenter.followUser(mResultListener);
                } else {
                    mPresenter.cancelFollowUser(mResultListener);
                }
            }
        });

        mAlbumTextView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_albums_tv"));
        mAlbumTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToActivityWithUid(AlbumActivity.class);
            }
        });

        mTopicTextView = mViewFinder.findViewById(ResFinder.getId("umeng_comm_user_topic_tv"));
        mTopicTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToActivityWithUid(FollowedTopicActivity.class);
            }
        });

        if (isHideFollowStatus()) {
            mFollowToggleButton.setVisibility(View.GONE);
        }

        // Highlights whichever tab mCurrentFragment currently is; nothing changes if it matches no
        // tab class.
        changeSelectedText();
        initCommentView();
    }

    /**
     * Returns false, so the button is shown, only when mUser has a non-empty id that differs from
     * the logged-in user's id and the user is either not a super admin or a super admin who is not
     * followed. Every other case returns true. Because mUser here holds the logged-in user's id,
     * the ids match and the button is hidden.
     */
    private boolean isHideFollowStatus() {
        if (!TextUtils.isEmpty(mUser.id)) {
            CommUser loginUser = CommConfig.getConfig().loginedUser;
            if (!mUser.id.equals(loginUser.id)) {

                if (mUser.permisson != CommUser.Permisson.SUPPER_ADMIN ||
                        (mUser.permisson == CommUser.Permisson.SUPPER_ADMIN && !mUser.isFollowed)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 初始化头部信息
     */
    private void initHeaderView() {
        mHeaderView = findViewById(ResFinder.getId("umeng_comm_portrait_layout"));
        mHeaderView.getViewTreeObserver().addOnGlobalFocusChangeListener(mChangeListener);
        mTitleView = findViewById(ResFinder.getId("umeng_comm_title_layout"));
    }

    /**
     * The target screen receives the user id under the "user_id" extra.
     */
    private void jumpToActivityWithUid(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.putExtra("user_id", mUser.id);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResFinder.getId("umeng_comm_follow_user_layout")) { //    关注的人
            // Recreates the fragment with both listeners if it is missing, since these listeners
            // drive the header animation and the count updates.
            if (mFollowedUserFragment == null) {
                mFollowedUserFragment = FollowedUserFragment.newInstance(mUser.id);
                mFollowedUserFragment.setOnAnimationResultListener(mListener);
                mFollowedUserFragment.setOnResultListener(mFollowListener);
            }

            // Tapping the tab that is already shown scrolls its list to the top instead of showing
            // it again. The FansFragment exclusion keeps a fans list that also passes the first
            // test from counting as the followed tab.
            if (mCurrentFragment instanceof FollowedUserFragment && !(mCurrentFragment instanceof FansFragment)) {
                mFollowedUserFragment.executeScrollTop();
            } else {
                showFragment(mFollowedUserFragment);
            }
        } else if (id == ResFinder.getId("umeng_comm_my_fans_layout")) {// 粉丝
            if (mFansFragment == null) {
                mFansFragment = FansFragment.newFansFragment(mUser.id);
                mFansFragment.setOnAnimationResultListener(mListener);
                mFansFragment.setOnResultListener(mFansListener);
            }

            if (mCurrentFragment instanceof FansFragment) {
                mFansFragment.executeScrollTop();
            } else {
                showFragment(mFansFragment);
            }
        } else if (id == ResFinder.getId("umeng_comm_setting_back")){
            finish();
        }

        // Runs after every click, including back, so the tab colors follow mCurrentFragment.
        changeSelectedText();
    }

    View umeng_comm_follow_mybot;
    View umeng_comm_fans_mybot;
    View umeng_comm_posted_mybot;

    @Override
    public void setupUserInfo(CommUser user) {
        // Results for any other user are dropped, so mUser always keeps the id it started with.
        if (!user.id.equals(mUser.id)) {
            return;
        }
        mUser = user;
        mUserNameTv.setText(user.name);
        // Any gender other than MALE or FEMALE leaves the gender icon unchanged.
        if (user.gender == CommUser.Gender.MALE) {
            mGenderImageView.setImageDrawable(ResFinder.getDrawable("umeng_comm_gender_male"));
        } else if (user.gender == CommUser.Gender.FEMALE) {
            mGenderImageView.setImageDrawable(ResFinder.getDrawable("umeng_comm_gender_female"));
        }

        ImgDisplayOption option = ImgDisplayOption.getOptionByGender(mUser.gender);
        mHeaderImageView.setImageUrl(user.iconUrl, option);
        ImageLoaderManager.getInstance().getCurrentSDK().resume();

        if (isHideFollowStatus()) {
            mFollowToggleButton.setVisibility(View.GONE);
        } else {
            mFollowToggleButton.setVisibility(View.VISIBLE);
            mFollowToggleButton.setChecked(mUser.isFollowed);
        }

    }

    /**
     * 改变当前选择框状态
     */
    private void changeSelectedText() {
        // Each branch shows exactly one indicator and passes the selected color to the matching
        // tab through changeTextColor.
        if (mCurrentFragment instanceof PostedFeedsFragment) {//此人发的feeds
            umeng_comm_posted_mybot.setVisibility(View.VISIBLE);
            umeng_comm_follow_mybot.setVisibility(View.INVISIBLE);
            umeng_comm_fans_mybot.setVisibility(View.INVISIBLE);
            //总数是黑色的
            mFansCountTextView.setTextColor(Color.BLACK);
            changeTextColor(mSelectedColor, mUnSelectedColor, mUnSelectedColor);
        } else if (mCurrentFragment instanceof FansFragment) {//此人的粉丝
            umeng_comm_posted_mybot.setVisibility(View.INVISIBLE);
            umeng_comm_follow_mybot.setVisibility(View.INVISIBLE);
            umeng_comm_fans_mybot.setVisibility(View.VISIBLE);
            changeTextColor(mUnSelectedColor, mUnSelectedColor, mSelectedColor);
        } else if (mCurrentFragment instanceof FollowedUserFragment) {//此人关注的人
            umeng_comm_posted_mybot.setVisibility(View.INVISIBLE);
            umeng_comm_follow_mybot.setVisibility(View.VISIBLE);
            umeng_comm_fans_mybot.setVisibility(View.INVISIBLE);
            changeTextColor(mUnSelectedColor, mSelectedColor, mUnSelectedColor);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the comment box is visible only hides the box and reports the event
        // as handled; every other key goes to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCommentLayout != null && mCommentLayout.isShown()) {
                mCommentLayout.setVisibility(View.GONE);
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Each tab's label and its count always share one color.
     */
    private void changeTextColor(int postedColor, int followedColor, int fansColor) {
        mPostedTv.setTextColor(postedColor);
        mPostedCountTv.setTextColor(postedColor);
        mFollowedUserTv.setTextColor(followedColor);
        mFollowedUserCountTv.setTextColor(followedColor);
        mFansTextView.setTextColor(fansColor);
        mFansCountTextView.setTextColor(fansColor);
    }

    @Override
    public void setToggleButtonStatus(boolean isFollowed) {
        mFollowToggleButton.setChecked(isFollowed);
    }

    @Override
    public void updateFansTextView(int fansCount) {
        mFansCountTextView.setText(String.valueOf(fansCount));
    }

    /**
     * Storing the count keeps mUser.feedCount equal to the shown value, so the receiver's next
     * increment continues from it.
     */
    @Override
    public void updateFeedTextView(int feedCount) {
        mUser.feedCount = feedCount;
        mPostedCountTv.setText(String.valueOf(feedCount));
    }

    @Override
    public void updateFollowTextView(int followCount) {
        mFollowedUserCountTv.setText(String.valueOf(followCount));
    }

    @Override
    protected void onDestroy() {
        // mPresenter is null when onCreate returned early because no user was logged in.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
        super.onDestroy();
    }

    /**
     * 关注后才能执行的操作监听器
     */
    private Listeners.OnResultListener mResultListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int status) {
            // Re-enables the toggle whatever the status, ending the lock set in doAfterLogin.
            mFollowToggleButton.setClickable(true);
        }
    };

    /**
     * 关注人数发现变化的回调
     */
    private Listeners.OnResultListener mFollowListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(final int status) {
            // Here status is the new number of followed users. The text is updated on the UI
            // thread, and only when the presenter allows it.
            if (mPresenter.isUpdateFollowUserCountTextView()) {
                CommonUtils.runOnUIThread(MyFansActivity.this, new Runnable() {

                    @Override
                    public void run() {
                        MyFansActivity.this.mFollowedUserCountTv.setText(String.valueOf(status));
                    }
                });
            }
        }
    };

    /**
     * 粉丝数发生变化的回调
     */
    private Listeners.OnResultListener mFansListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(final int status) {
            // Here status is the new fan count; like the followed count, it is written on the UI
            // thread and only when the presenter allows it.
            if (mPresenter.isUpdateFansCountTextView()) {
                CommonUtils.runOnUIThread(MyFansActivity.this, new Runnable() {

                    @Override
                    public void run() {
                        MyFansActivity.this.mFansCountTextView.setText(String.valueOf(status));
                    }
                });
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so the page visit is
        // paired.
        MobclickAgent.onPageStart("我的关注"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的关注");
        MobclickAgent.onPause(this);
    }
}
