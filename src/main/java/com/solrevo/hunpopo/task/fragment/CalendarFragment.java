/*
 * Shows a collapsible week/month calendar whose selected date drives two child fragments for that
 * day's tasks, and marks the days that have tasks in each month shown. onCreateView builds a
 * CalendarManager, wires listeners on the calendar and on the today, mode and btn_hide buttons,
 * then calls init. A month change posts an encoded, signed date-range request. The reply is
 * decoded into the set of dates with tasks and pushed back into the calendar. The list fragment
 * calls back through RecyclerViewStart, which reshapes the calendar through the shared mManager
 * and calendarView.
 */
package com.solrevo.hunpopo.task.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.calendarsort.calendar.CalendarTaskBean;
import com.solrevo.hunpopo.calendarsort.calendar.CollapseCalendarView;
import com.solrevo.hunpopo.calendarsort.calendar.manager.CalendarManager;
import com.solrevo.hunpopo.calendarsort.sort.DateRecyclerListViewFragment;
import com.solrevo.hunpopo.calendarsort.sort.ExampleExpandableDataProviderFragment;
import com.solrevo.hunpopo.callback.IMRequestCallback;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务 -日期
 * 
 */
public class CalendarFragment extends Fragment implements DateRecyclerListViewFragment.RecyclerViewStartListener{

	private static final String FRAGMENT_LIST_VIEW_DATE = "list view_date";
	private static final String FRAGMENT_TAG_DATA_PROVIDER_DATE = "data provider_date";

	private View mainView;
	private CollapseCalendarView calendarView;
	private ImageView calendarImg;
	private CalendarManager mManager;
	private boolean show = false;
	/**
	 * Starts as a value no LocalDate string can equal, so the first selection always builds the
	 * task fragments.
	 */
	private String lastSelectedDate = "123";
	private BaseRequest request = new BaseRequest();
	/**
	 * Date-to-1 map rebuilt on each successful task reply and handed to the calendar.
	 */
	private JSONObject json;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mainView = inflater
				.inflate(R.layout.fragment_calendar, container, false);
		ButterKnife.inject(this, mainView);
		calendarImg = (ImageView) mainView
				.findViewById(R.id.calender_splash_img);
		calendarView = (CollapseCalendarView) mainView
				.findViewById(R.id.calendar);
		calendarView.setSplashImg(calendarImg);
		// Starts in week mode on today, with a range from the current month and day in year 100 up
		// to one hundred years ahead.
		mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now()
                .withYear(100), LocalDate.now().plusYears(100));
		 mManager.setMonthChangeListener(new CalendarManager.OnMonthChangeListener() {
	          @Override
	          public void monthChange(String month, LocalDate mSelected) {
	        	  // The month title is split on 年 and 月 to get year and month; the range sent runs
	        	  // from day 01 to the last day from getDay, with the month number written without
	        	  // zero padding.
	        	  int lastDay = getDay(
	        			  Integer.parseInt(month.split("年")[0].trim()),
	        		        Integer.parseInt(month.split("年")[1].trim().split("月")[0].trim()));
	        	  findTask(month.split("年")[0].trim()+"-"+month.split("年")[1].trim().split("月")[0].trim()+"-"+"01", month.split("年")[0].trim()+"-"+month.split("年")[1].trim().split("月")[0].trim()+"-"+lastDay);
	          }
	        });
		calendarView.setDateSelectListener(new CollapseCalendarView.OnDateSelect() {

			@Override
			public void onDateSelected(LocalDate date) {
				// Selecting the date that is already selected does nothing, so no duplicate
				// fragment transactions are made.
				if (!lastSelectedDate.equals(date.toString())) {
					ExampleExpandableDataProviderFragment eedpt = new ExampleExpandableDataProviderFragment();
					Bundle bundle = new Bundle();
					bundle.putString("datefragment", date.toString());
					eedpt.setArguments(bundle);

					// Adds a data provider fragment under its tag, then replaces the list
					// container with a list fragment; both get the same date through their
					// arguments.
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.add(eedpt,
									FRAGMENT_TAG_DATA_PROVIDER_DATE)
							.commit();

					DateRecyclerListViewFragment mDateRecyclerListViewFragment = new DateRecyclerListViewFragment();
					Bundle b = new Bundle();
					b.putString("selectedDate", date.toString());
					mDateRecyclerListViewFragment.setArguments(b);
					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.fl_date_taks_list,
									mDateRecyclerListViewFragment,
									FRAGMENT_LIST_VIEW_DATE)
							.commit();
					// The listener is set on the instance just committed, so its callback reaches
					// RecyclerViewStart here.
					mDateRecyclerListViewFragment
							.setRecyclerViewStartListener(CalendarFragment.this);
					lastSelectedDate = date.toString();
				}
			}
		});
		 calendarView.setTitleClickListener(new CollapseCalendarView.OnTitleClickListener() {
				@Override
				public void onTitleClick() {
				}
			});

		mainView.findViewById(R.id.btn_today).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						calendarView.changeDate(LocalDate.now().toString());
					}
				});

		mainView.findViewById(R.id.btn_changemode).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches the manager's state, then rebuilds the calendar layout so it
						// reflects the new state.
						mManager.toggleView();
						calendarView.populateLayout();
					}
				});

		mainView.findViewById(R.id.btn_hide).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the current flag, then flips it: show starts false and the setup
						// already passed false, so the first click passes false again and the
						// second passes true.
						calendarView.showChinaDay(show);
						show = !show;
					}
				});
		calendarView.init(mManager);
		calendarView.showChinaDay(show);
		calendarView.addView(addView1());
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("任务（日期）"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("任务（日期）");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	// 日历返回今天
	public void toDate() {
		// The fallback looks the calendar up in mainView, so onCreateView must already have run.
		if (calendarView != null){
			calendarView.changeDate(LocalDate.now().toString());
		}else{
			calendarView = (CollapseCalendarView) mainView.findViewById(R.id.calendar);
			calendarView.changeDate(LocalDate.now().toString());
		}
	}

	@SuppressLint("InflateParams")
	private View addView1() {
		// Full width with wrapping height; the layout is inflated without a parent, so these
		// params are set by hand.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,// width
				ViewGroup.LayoutParams.WRAP_CONTENT);// height
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.button_layout, null);
		view.setLayoutParams(lp);
		return view;
	}
	
	/**
	 * 	获取日历任务
	 */
	private void findTask(String stadate,String enddate){
		// LinkedHashMap keeps startDate before endDate in the JSON string that is encoded and then
		// signed.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("startDate", stadate);
		map.put("endDate", enddate);
		String mapString = JsonUtils.mapToJson(map);  //put to joson
		String postData = EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
		// Stored token, or an empty string when none is saved.
		String token = (String) MySPUtils.get(getActivity(), "token", "");
		Params params = new Params();
		params.put("serviceId", "S_03_10");
		params.put("data", postData);
		params.put("sign", postSign);
		this.request.post("http://app-server.example/app/accept", token, params,
				new IMRequestCallback(getActivity()) {

					@Override
					protected void onComplete(ApiResult result) {
						super.onComplete(result);
						// The result string is parsed as GBase, its data field is decoded, and
						// that text is parsed as the task list.
						String data = (String) result.get("result");
						GBase base = new Gson().fromJson(data, GBase.class);
						String json = EncryptUtils.decodeStr(base.getData());
						CalendarTaskBean mCalendarTaskBean = new Gson().fromJson(json, CalendarTaskBean.class);
						// Only code 10000 is handled; any other code leaves the calendar as it
						// was.
						switch (mCalendarTaskBean.getCode()) {
						case 10000:
							List<CalendarTaskBean.CalendarTask> lsit = mCalendarTaskBean.getData();
							// The map is replaced even when the list is empty, but the calendar is
							// updated only when at least one task came back.
							CalendarFragment.this.json = new JSONObject();
							if (lsit == null || lsit.size() <= 0){
							}else{
								for (int i = 0; i < lsit.size(); i++) { 
									try {
										// Each task date becomes a key with value 1; repeated
										// dates overwrite one key, so a day is marked once however
										// many tasks it has.
										CalendarFragment.this.json.put(lsit.get(i).getDate(), 1);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								calendarView.setArrayData(CalendarFragment.this.json);
								calendarView.init(mManager);
							}
							break;
						}
					}
				});
	}

	//获取每月有多少天
	private int getDay(int year, int month) {
	    // Gives 31 or 30 by month, and for February 29 when year % 4 is 0, else 28; e.g. month 2
	    // of a year divisible by 4 gives 29, while a month outside 1 to 12 keeps the starting 30.
	    int day = 30;
	    boolean flag = false;
	    switch (year % 4) {
	    case 0:
	        flag = true;
	        break;
	    default:
	        flag = false;
	        break;
	    }
	    switch (month) {
	    case 1:
	    case 3:
	    case 5:
	    case 7:
	    case 8:
	    case 10:
	    case 12:
	        day = 31;
	        break;
	    case 2:
	        if (flag) {
	            day = 29;
	        } else {
	            day = 28;
	        }
	        break;
	    case 4:
	    case 6:
	    case 9:
	    case 11:
	        day = 30;
	        break;
	    }
	    return day;
	}
	
	@Override
	public void RecyclerViewStart() {
		mManager.setState(CalendarManager.State.MONTH);
		mManager.toggleView();
		calendarView.populateLayout();
	}
	
	/**
	 * On a touch drag it reshapes the calendar the same way as RecyclerViewStart; the other scroll
	 * states only log.
	 */
	class ListScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {  
		    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:   
		    	mManager.setState(CalendarManager.State.MONTH);
				mManager.toggleView();
				calendarView.populateLayout();
		        Log.i("Main", "手指没有离开屏幕，视图正在滑动");  
		        break;  
		    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:   
		        Log.i("Main", "视图已经停止滑动");  
		        break;  
		    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:   
		        Log.i("Main", "用户在手指离开屏幕之前，由于滑了一下，视图仍然依靠惯性继续滑动");  
		        break;  
		    }  
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			Log.i("onscroll", "测试");
		}
	}
	
}
