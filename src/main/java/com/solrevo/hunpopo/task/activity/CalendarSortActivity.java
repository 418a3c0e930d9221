/*
 * Hosts a calendar screen and a sort screen in one fragment container and switches between them
 * from two tab texts and from the "fragment_tag" extra on launch or redelivery. btnIndex records
 * which tab is shown, so a click on the current tab does not rebuild it. flag (1 calendar, 2 sort)
 * travels to AddTaskActivity. Every switch builds a new fragment, replaces the container, restyles
 * both tabs and shows the date button only for the calendar. seleteDate and selectedSort hold
 * strings read from the intent and are exposed through getters.
 */
package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseFragmentActivity;
import com.solrevo.hunpopo.task.fragment.CalendarFragment;
import com.solrevo.hunpopo.task.fragment.SortFragment;
import com.solrevo.hunpopo.utils.SPUtils;

public class CalendarSortActivity extends BaseFragmentActivity {
	@InjectView(R.id.calendar_textview)
	TextView calendarText;
	@InjectView(R.id.sort_textview)
	TextView sortText;
	@InjectView(R.id.title_right_date)
	FrameLayout title_right_date;

	/**
	 * Starts at 0 and is set by setBtnIndex and upDataBtnIndex; clickCalendar and clickSort
	 * compare against it.
	 */
	private int btnIndex;
	private CalendarFragment calendarFragment;
	private SortFragment sortFragment;

	/**
	 * Assigned only inside turnToFragment.
	 */
	private Fragment showFragment = null;
	/**
	 * Both statics are set to the newest instance in onCreate, so they point at whichever activity
	 * was created last.
	 */
	public static CalendarSortActivity instance = null;
	public static CalendarSortActivity mCalendarSortActivity;

	private int flag;// 1=calendar 2=sort
	private String seleteDate;
	private String selectedSort;

	@OnClick(R.id.calendar_textview)
	public void clickCalendar() {
		// flag is set before the check, so it becomes 1 even when the calendar tab is already
		// showing.
		flag = 1;
		if (btnIndex != 1) {
			setBtnIndex(1);
		}
	}

	@OnClick(R.id.title_left_btn)
	public void clickback() {
		// Returns to MainActivity with fragment_tag 1 and finishes this screen, unlike the back
		// key, which only finishes.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		intent.putExtra("fragment_tag", 1);
		startActivity(intent);
		this.finish();
	}

	@OnClick(R.id.title_right_btn)
	public void clickadd() {
		Intent intent = new Intent(this, AddTaskActivity.class);
		intent.putExtra("isdialog", true);
		// The date comes from the "setTime" preferences under curDate and falls back to
		// "2015-01-01" when nothing is stored.
		intent.putExtra("completeTime",
				SPUtils.getInstance(this, "setTime").getString("curDate", "2015-01-01"));
		intent.putExtra("isFragment", flag);// 1=calendar 2=sort
		startActivity(intent);
	}

	@OnClick(R.id.title_right_date)
	public void clicktodate() {
		// The date button is visible only after setBtnIndex(1) or upDataBtnIndex(1), and both
		// assign calendarFragment before making it visible.
		calendarFragment.toDate();
	}

	@OnClick(R.id.sort_textview)
	public void clickSort() {
		flag = 2;
		if (btnIndex != 2) {
			setBtnIndex(2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		mCalendarSortActivity = this;
		// The layout has to be set before ButterKnife.inject, because inject looks up the views
		// inside it.
		setContentView(R.layout.activity_calendar_sort);
		ButterKnife.inject(this);

		flag = 1;// 初始标记为1，对应calendar

		/**
		 * 初始化申明
		 */
		Intent intent = getIntent();
		// A missing tag defaults to 3, which shows the calendar. Tags 1 and 2 both read the extra
		// named "selectedSort"; tag 1 stores it as seleteDate. Any value outside 1 to 4 leaves the
		// container empty.
		int goTag = intent.getIntExtra("fragment_tag", 3);
		switch (goTag) {
		case 1:
			seleteDate = intent.getStringExtra("selectedSort");
			setBtnIndex(1);
			break;
		case 2:
			selectedSort = intent.getStringExtra("selectedSort");
			setBtnIndex(2);
			break;
		case 3:
			setBtnIndex(1);
			break;
		case 4:
			setBtnIndex(2);
			break;
		}
	}

	/**
	 * 活动被再次调用
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Here the default is 0, which matches no case, so a redelivered intent without the tag
		// keeps the current screen.
		int goTag = intent.getIntExtra("fragment_tag", 0);
		switch (goTag) {
		case 1:
			seleteDate = intent.getStringExtra("selectedSort");
			upDataBtnIndex(1);
			break;
		case 2:
			selectedSort = intent.getStringExtra("selectedSort");
			setBtnIndex(2);
			break;
		case 3:
			setBtnIndex(1);
			break;
		case 4:
			setBtnIndex(2);
			break;
		}
	}

	/**
	 * 不保存活动状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Hides f1 and then either adds f2 under tag or, if it is already added, shows it, so both
	 * fragments stay alive. commitAllowingStateLoss lets the commit go through even after state
	 * would be saved.
	 */
	private void turnToFragment(Fragment f1, Fragment f2, String tag) {
		if (f1 == null || f2 == null) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
				android.R.anim.fade_out);
		if (!f2.isAdded()) {
			ft.hide(f1).add(R.id.fragment_layout, f2, tag);
		} else {
			ft.hide(f1).show(f2);
		}
		showFragment = f2;
		ft.commitAllowingStateLoss();
	}

	/**
	 * replace removes whatever fragment the container holds, so the previous screen is destroyed
	 * and a fresh fragment is created on every switch.
	 */
	private void setBtnIndex(int index) {
		btnIndex = index;
		switch (index) {
		case 1:
			flag = 1;// 1=calendar 2=sort
			// The chosen tab gets the button drawable and the other tab gets plain main_pink.
			calendarText.setBackgroundResource(R.drawable.btn_confirm_shapetwo);
			sortText.setBackgroundResource(R.color.main_pink);
			calendarFragment = new CalendarFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, calendarFragment, "calendar")
					.commit();
			title_right_date.setVisibility(View.VISIBLE);
			break;
		case 2:
			flag = 2;// 1=calendar 2=sort
			calendarText.setBackgroundResource(R.color.main_pink);
			sortText.setBackgroundResource(R.drawable.btn_confirm_shapetwo);
			sortFragment = new SortFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, sortFragment, "sort").commit();
			// INVISIBLE keeps the button's layout space, and an invisible view gets no clicks.
			title_right_date.setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes directly and does not open MainActivity the way clickback does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

	}

	/**
	 * 切换界面的时候使用-勿动
	 * 
	 * @param index
	 */
	private void upDataBtnIndex(int index) {
		// Performs the same steps as setBtnIndex; onNewIntent uses it for tag 1.
		btnIndex = index;

		switch (index) {
		case 1:
			flag = 1;// 1=calendar 2=sort
			calendarText.setBackgroundResource(R.drawable.btn_confirm_shapetwo);
			sortText.setBackgroundResource(R.color.main_pink);
			calendarFragment = new CalendarFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, calendarFragment, "calendar")
					.commit();
			title_right_date.setVisibility(View.VISIBLE);
			break;
		case 2:
			flag = 2;
			calendarText.setBackgroundResource(R.color.main_pink);
			sortText.setBackgroundResource(R.drawable.btn_confirm_shapetwo);
			sortFragment = new SortFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, sortFragment, "sort").commit();
			title_right_date.setVisibility(View.INVISIBLE);
			break;
		}
	}

	public String getSelectedSort() {
		return selectedSort;
	}

	public void setSelectedSort(String selectedSort) {
		this.selectedSort = selectedSort;
	}

	public String getSeleteDate() {
		return seleteDate;
	}

	public void setSeleteDate(String seleteDate) {
		this.seleteDate = seleteDate;
	}
}
