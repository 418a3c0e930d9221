/*
 * Shows two pages in a ViewPager, the user's own posted feeds and their favorites, with a segment
 * control above them. A tap on a segment moves the pager, and both a tap and a page change toggle
 * the control's selected state. Pages are built lazily by getFragment and cached in fields.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.fragments.FavoritesFragment;
import com.solrevo.hunpopo.community.comm.ui.fragments.FeedListFragment;
import com.solrevo.hunpopo.community.comm.ui.fragments.PostedFeedsFragment;

public class MyFavoriteActivity extends FragmentActivity {
	/**
	 * Its length sets the page count and matches the two positions that getFragment handles.
	 */
	private String mTitles[] = { "我的话题", "收藏话题" };
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	SegmentControlViewFavorite my_segmentControlView;
	private CommUser mUser;
	PostedFeedsFragment mPostedFeedsFragment;
	FavoritesFragment mFavoritesFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_personal_favorite);
		mUser = new CommUser();
		// The new CommUser is replaced by the logged-in user, which PostedFeedsFragment later
		// receives.
		mUser = CommConfig.getConfig().loginedUser;

		mViewPager = (ViewPager) findViewById(R.id.comm_favorite_viewPager);
		my_segmentControlView = (SegmentControlViewFavorite) findViewById(R.id.my_segmentControlView_favorite);
		my_segmentControlView.setBoderColor(false);
		my_segmentControlView.setTitle(mTitles);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int pos) {
				return getFragment(pos);
			}

			@Override
			public int getCount() {
				return mTitles.length;
			}
		};

		mViewPager.setAdapter(mAdapter);
		my_segmentControlView
				.setOnSegmentControlViewClickListener(new SegmentControlViewFavorite.onSegmentControlViewClickListener() {

					@Override
					public void onSegmentControlViewClick(View v, int index) {
						// Moves the pager to the tapped segment's index, which is 0 or 1 because
						// mTitles has two entries.
						mViewPager.setCurrentItem(index);
						my_segmentControlView.changSelectedState();
					}
				});

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the segment control's highlight in step when the user swipes between
				// pages.
				my_segmentControlView.changSelectedState();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		findViewById(R.id.comm_title_back_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

    /**
     * Position 0 gives the posted-feeds fragment for mUser, and position 1 gives the favorites
     * fragment. Each is created on first request and reused after that; any other position returns
     * null.
     */
    private Fragment getFragment(int pos) {
        FeedListFragment feedListFragment = null;
        if (pos == 0) {//自己发的
            if (mPostedFeedsFragment == null) {
                mPostedFeedsFragment = new PostedFeedsFragment(mUser);
            }
            feedListFragment = mPostedFeedsFragment;
        } else if (pos == 1) {//收藏
            if (mFavoritesFragment == null) {
                mFavoritesFragment = new FavoritesFragment();
            }
            feedListFragment = mFavoritesFragment;
        }

        return feedListFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only page start and end are reported here, paired under the same name as in onPause.
        MobclickAgent.onPageStart("论坛收藏"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("论坛收藏");
    }

}
