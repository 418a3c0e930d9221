/*
 * Lets the user pick a wedding date on three wheels (year from 2015 to ten years past the current
 * year, month, day) or on a calendar screen that hands its date back through onNewIntent. onCreate
 * reads the intent extras and checks whether a date was stored before. It then fills the wheels
 * from today or from the stored date. scrollFinish keeps n_year, n_month, n_day and selectDate in
 * step with the wheels. Saving rejects dates before today and stores the parts under "setTime". It
 * then opens the task list on first setup, finishes, or shows a bottom dialog whose two choices
 * post the date to the server. A success code stores the date and moves on to SafeActivity or
 * MainActivity.
 */
package com.solrevo.hunpopo.task.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.mbase.monch.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.SetWeedingTimeBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.wheelview.NumericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.OnWheelScrollListener;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.newinterface.SafeActivity;
import com.solrevo.hunpopo.utils.DateUtils;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.solrevo.hunpopo.utils.client.NetworkUtils;
import com.solrevo.hunpopo.widget.kalendar.KalendarMainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SetWeedingTimeActivity extends BaseActivity implements
		View.OnClickListener
{

	private ImageView iv_title_back;
	private TextView tv_title_right, tv_title_middle;

	// 选择日期仿IOS控件
	private WheelView2 year;
	private WheelView2 month;
	private WheelView2 day;
	/**
	 * Captured once in initView and used as "today", both for the first-time default and for the
	 * past-date check in saveWeedingTime.
	 */
	private Calendar c;

	// 选择当前系统时间
	private int curYear;
	/**
	 * Date the wheels were set to on setup: today, the stored date, or the calendar's date; saved
	 * as-is when the user never scrolled.
	 */
	private int curMonth;
	private int curDate;

	// 用户滚动时时间
	private int n_year;
	/**
	 * Values read back from the wheels by scrollFinish, already offset to real year, month and day
	 * numbers.
	 */
	private int n_month;
	private int n_day;
	private boolean isLogin;

	/**
	 * Set only in onNewIntent; the value "KalendarMainActivity" marks that the calendar screen
	 * supplied the date.
	 */
	private String flag = "";
	/**
	 * Intent extra defaulting to -1; 6 routes a successful save to SafeActivity, any other value
	 * is forwarded to MainActivity as fragment_tag.
	 */
	private int from;

	private TextView skipCalendar; // 跳转日历界面

	private String seleteDate = "";

	/**
	 * Built by scrollFinish as year-month-day without zero padding, e.g. "2016-5-3".
	 */
	private String selectDate;

	// 弹出菜单
	private Dialog poudialog;
	private TextView openPhones, openCamera, cancel;
	private Boolean isdialog = false;

	/**
	 * Becomes true once a wheel starts scrolling or a calendar date arrives; decides which values
	 * are saved and whether the bottom dialog is shown.
	 */
	private boolean isScroll = false;
	private boolean isFirst = false;

	private BaseRequest request = new BaseRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// initView must run first because initData and setListener use its views, and isFirstLogin
		// must precede setDataPick because it picks the wheels' starting date.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_weeding_time);
		initView();
		initData();
		isFirstLogin();
		setListener();
		setDataPick();
	}

	/**
	 * 检测是否首次登录
	 */
	private void isFirstLogin()
	{
		// A missing "marry" key yields "2030-01-01", and that value is treated as "no date set
		// yet", so isFirst becomes true in both cases.
		String marry = (String) MySPUtils.get(this, "marry", "2030-01-01");
		if (StringUtils.equals(marry, "2030-01-01"))
		{
			isFirst = true;
		} else
		{
			isFirst = false;
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("设置婚期");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("设置婚期");
		MobclickAgent.onPause(this);
	}

	private void initView()
	{
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
		skipCalendar = (TextView) findViewById(R.id.skip_calendar);

		c = Calendar.getInstance();
	}

	private void initData()
	{
		tv_title_middle.setText("设置婚期");

		isdialog = getIntent().getBooleanExtra("isdialog", false);
		isLogin = getIntent().getBooleanExtra("isLogin", false);
		from = getIntent().getIntExtra("from", -1);
		if (!isLogin)
		{
			tv_title_right.setText("下一步");
		} else
		{
			tv_title_right.setText("保存");
		}

	}

	private void setListener()
	{
		iv_title_back.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		skipCalendar.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{

		super.onNewIntent(intent);
		flag = intent.getStringExtra("flag");
		// isBlank also covers a null flag, which happens when the new intent carries no "flag"
		// extra.
		if (!org.apache.commons.lang3.StringUtils.isBlank(flag)
				&& "KalendarMainActivity".equals(flag))
		{
			// The calendar's date is expected as year-month-day numbers; isScroll is set so saving
			// treats it as a changed date.
			seleteDate = intent.getStringExtra("selestTime");
			setKalendarMainActivityDataPick(seleteDate);
			isScroll = true;
		} else
		{
			// Any other new intent re-reads the stored date and resets the wheels.
			isFirstLogin();
			setDataPick();
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.skip_calendar:

				Intent intent = new Intent();
				intent.putExtra("select_time", true);
				intent.setClass(this, KalendarMainActivity.class);
				startActivity(intent);
				break;
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.tv_title_right:

				saveWeedingTime();

				break;

		}
	}

	/**
	 * 保存婚期
	 */
	private void saveWeedingTime()
	{
		if (!org.apache.commons.lang3.StringUtils.isBlank(flag)
				&& "KalendarMainActivity".equals(flag))
		{
			selectDate = seleteDate;
		}

		// Re-reads the wheels so selectDate and n_year, n_month, n_day match what is shown, e.g.
		// indices 1, 4, 2 give "2016-5-3".
		scrollFinish();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String curData = sdf.format(c.getTime());
		int day2 = DateUtils.daysBetween2(selectDate, curData);
		Log.e("TAG", curData + "===========day2==");
		// A negative day2 means the chosen date is taken as earlier than today and is rejected
		// with the toast below.
		if (day2 >= 0)
		{

			// A changed date saves the wheel values; otherwise the setup values in curYear,
			// curMonth, curDate are saved.
			if (isScroll)
			{
				// 用户滚动过婚期，保存滚动选中的时间
				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myYear", n_year);
				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myMonth", n_month);
				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myDay", n_day);

			} else
			{

				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myYear", curYear);
				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myMonth", curMonth);
				SPUtils.getInstance(getApplicationContext(), "setTime")
						.saveData("myDay", curDate);

			}

			// Without a network the screen stays open with a toast, though the "setTime" values
			// above are already written.
			if (NetworkUtils.checkNetworkAvailable(getApplicationContext()))
			{
				// First-time setup goes on to the task list with the date and does not post it
				// here.
				if (isFirst)
				{
					Intent firstIntent = new Intent();
					firstIntent.setClass(this, TaskListActivity.class);
					firstIntent.putExtra("marryData", selectDate);
					startActivity(firstIntent);

				} else
				{
					// An existing date that was not changed needs no server call, so the screen
					// just closes.
					if (isScroll)
					{
						showBottomDialog();

					} else
					{
						finish();
					}
				}
			} else
			{
				Toast.makeText(getApplicationContext(), "当前网络不可用,请检查网络设置",
						Toast.LENGTH_SHORT).show();
			}

		} else
		{
			Toast.makeText(this, "婚期不可设置为今日以前", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 弹出底部滑动弹窗
	 */
	private void showBottomDialog()
	{

		View dv = getLayoutInflater().inflate(R.layout.dialog_bottom_popup,
				null);
		openPhones = (TextView) dv.findViewById(R.id.openPhones);
		openCamera = (TextView) dv.findViewById(R.id.openCamera);
		cancel = (TextView) dv.findViewById(R.id.cancel);
		// Both choices close the dialog and post the same date, differing only in the isTask value
		// "0" or "1".
		openPhones.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				poudialog.dismiss();
				requestToMain(selectDate, "0");

			}
		});
		openCamera.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				poudialog.dismiss();
				requestToMain(selectDate, "1");
			}
		});
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				poudialog.dismiss();
			}
		});
		// The dialog is created after the listeners are attached; poudialog is assigned before any
		// button can be pressed.
		poudialog = new Dialog(this, R.style.processDialog);
		poudialog.setCanceledOnTouchOutside(true);
		poudialog.setContentView(dv);
		poudialog.show();
		WindowManager windowManager = getWindowManager();
		windowManager.getDefaultDisplay();

		WindowManager.LayoutParams llp = poudialog.getWindow().getAttributes();
		// Anchors the dialog to the bottom edge at full screen width with its own enter and exit
		// animation.
		poudialog.getWindow().setGravity(Gravity.BOTTOM);
		poudialog.getWindow()
				.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		poudialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
		poudialog.getWindow().setAttributes(llp);

	}

	/**
	 * Only the WheelView2 callbacks act: a scroll start marks the date as changed, a scroll end
	 * recomputes the selection.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener()
	{
		@Override
		public void onScrollingStarted(WheelView2 wheel)
		{
			isScroll = true;
		}

		@Override
		public void onScrollingFinished(WheelView2 wheel)
		{
			scrollFinish();
		}

		@Override
		public void onScrollingStarted(WheelView wheel)
		{
		}

		@Override
		public void onScrollingFinished(WheelView wheel)
		{
		}

	};

	private void scrollFinish()
	{
		// The year offset 2015 matches the year adapter's minimum, and month index 0 is January.
		n_year = year.getCurrentItem() + 2015;
		n_month = month.getCurrentItem() + 1;
		// Rebuilds the day wheel for the month's length before its index is read, e.g. February
		// 2017 offers 28 days.
		initDay(n_year, n_month);
		n_day = day.getCurrentItem() + 1;
		selectDate = n_year + "-" + n_month + "-" + n_day;
	}

	/**
	 * Sends the date and the isTask choice as JSON in insertion order, encoded and signed, with
	 * the stored token under service id S_01_11.
	 */
	private void requestToMain(final String date, String isTask)
	{
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("marryDate", date);
		map.put("isTask", isTask);
		String mapString = JsonUtils.mapToJson(map);
		String postData = EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
		String token = (String) MySPUtils.get(this, "token", "");
		Params postParams = new Params();
		postParams.put("serviceId", "S_01_11");
		postParams.put("data", postData);
		postParams.put("sign", postSign);

		request.post("http://app-server.example/app/accept", token, postParams,
				new TaskRequestCallback(this)

				{

					@Override
					protected void onComplete(ApiResult result)
					{
						super.onComplete(result);
						// The response's "result" is a JSON GBase whose data field is decoded
						// again before being parsed into SetWeedingTimeBean.
						String data = (String) result.get("result");
						GBase base = new Gson().fromJson(data, GBase.class);
						String json = EncryptUtils.decodeStr(base.getData());
						Gson gson = new Gson();
						SetWeedingTimeBean setWeedingTimeBean = gson.fromJson(
								json, SetWeedingTimeBean.class);
						int resultStatus = setWeedingTimeBean.getCode();
						Log.e("TAG", result + "------");
						// 10000 is the success code; any other code shows the server's message and
						// keeps the screen open.
						if (10000 == resultStatus)
						{

							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd");
							// Stores today as yyyy-MM-dd under "edit_time" next to the new wedding
							// date under "marry".
							Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
							String str = formatter.format(curDate);
							MySPUtils.put(getApplicationContext(), "edit_time",
									str);

							MySPUtils.put(getApplicationContext(), "marry",
									selectDate);
							Intent intent = new Intent();

							if (from == 6)
							{
								intent.setClass(SetWeedingTimeActivity.this,
										SafeActivity.class);
							} else
							{
								intent.setClass(SetWeedingTimeActivity.this,
										MainActivity.class);
								intent.putExtra("fragment_tag", from);
							}

							startActivity(intent);
							finish();

						} else
						{
							// 显示服务端返回的提示
							MyToastUtils.showShort(
									SetWeedingTimeActivity.this,
									setWeedingTimeBean.getMsg());
						}
					}

				});

	}

	/**
	 * 首次设置时默认选中系统当前时间，否则选中已保存的婚期
	 */

	private void setDataPick()
	{
		// First setup starts the wheels at today; otherwise the stored "marry" value must split on
		// "-" into three numeric parts.
		if (isFirst)
		{
			curYear = c.get(Calendar.YEAR);
			curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
			curDate = c.get(Calendar.DATE);

		} else
		{
			String marry = (String) MySPUtils.get(this, "marry", "");
			Log.e("TIME", marry + "");
			String[] split = marry.split("-");
			curYear = Integer.parseInt(split[0]);
			Log.e("curYear", curYear + "=====curYear===");
			curMonth = Integer.parseInt(split[1]);
			curDate = Integer.parseInt(split[2]);
		}

		year = (WheelView2) findViewById(R.id.year);
		// The wheel index is year minus 2015, so 2018 sits at index 3; the same offset is used in
		// setCurrentItem below and in scrollFinish.
		year.setAdapter(new NumericWheelAdapter(2015, Calendar.getInstance().get(Calendar.YEAR) + 10));
		year.addScrollingListener(scrollListener);

		month = (WheelView2) findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView2) findViewById(R.id.day);
		// The day adapter must match the starting month before its current item is set, or a day
		// such as the 31st would have no slot.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setCurrentItem(curYear - 2015);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

	}

	/**
	 * 日历界面选择的时间
	 * 
	 * @param date
	 *            传过来的时间
	 */
	private void setKalendarMainActivityDataPick(String date)
	{

		// Same wheel setup as setDataPick, but the starting date comes from the calendar's string,
		// which must have three numeric parts.
		String[] split = date.split("-");

		curYear = Integer.parseInt(split[0]);
		curMonth = Integer.parseInt(split[1]);
		curDate = Integer.parseInt(split[2]);
		year = (WheelView2) findViewById(R.id.year);
		year.setAdapter(new NumericWheelAdapter(2015, Calendar.getInstance().get(Calendar.YEAR) + 10));
		year.addScrollingListener(scrollListener);

		month = (WheelView2) findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView2) findViewById(R.id.day);
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		year.setCurrentItem(curYear - 2015);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

	}

	/**
	 * 根据年和月决定天数
	 * 
	 * @param year
	 * @param month
	 */
	private void initDay(int year, int month)
	{
		// Days run from 1 to the month's length and show with two digits, e.g. "05".
		day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
	}

	private int getDay(int year, int month)
	{
		int day = 30;
		boolean flag = false;
		// Any year divisible by 4 is taken as a leap year here, so 2016 gives February 29 days and
		// 2017 gives 28.
		switch (year % 4)
		{
			case 0:
				flag = true;
				break;
			default:
				flag = false;
				break;
		}
		switch (month)
		{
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
				day = flag ? 29 : 28;
				break;
			default:
				day = 30;
				break;
		}
		return day;
	}

}
