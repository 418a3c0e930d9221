/*
 * Lets the user create a custom wedding task or edit an existing one, then posts it to the server.
 * onCreate runs initView, initData and setListener in that order: initData reads the intent to
 * choose create mode (isdialog true) or edit mode, and setListener relies on that flag and on
 * taskStatus. Two PopupWindow pickers feed shared fields: the category wheel writes
 * tv_select_name, and the date wheels write completeTime and the "setTime" preferences. Both
 * pickers set the shared isScroll flag, which later decides both the chosen date and the category
 * sent. saveTask builds a JSON map from these fields, encodes and signs it, posts it, and on a
 * success code returns to MainActivity.
 */
package com.solrevo.hunpopo.task.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.SaveTaskBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.LoadingDialog;
import com.solrevo.hunpopo.custom.wheelview.ArrayWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.NumericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.OnWheelScrollListener;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.solrevo.hunpopo.utils.client.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 自定义任务与编辑任务页面：自定义进来的可选择任务分类，编辑进来的显示相关内容
 */
public class CustomeTaskActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_title_back;// 左侧返回
	private TextView tv_title_right;// 右上角文字
	private ImageView iv_title_right;// 右侧返回
	private TextView tv_title_middle;// 中间标题
	private EditText et_custome_title;// 自定义标题
	private TextView tv_time_finish;// 完成时间
	private TextView tv_custome_finish; // 完成时间2
	private ImageView iv_custome_finish; // 完成时间3 图片
	private TextView tv_custome_select; // 选择 标题
	private TextView tv_select_name; // 选择 名字
	private ImageView iv_custome_select; // 选择 图片
	private EditText et_custome_describe; // 描述 编辑
	private TextView tv_edit_name; // 编辑 名字
	private LinearLayout ll_customer_task;
	private LoadingDialog loading;
	PopupWindow menuWindow;
	private LayoutInflater inflater = null;
	private Boolean isdialog = false;
	private WheelView2 task_classify;
	private String relId;
	// 选择状态的按钮

	private TextView tv_classify_close;
	private TextView tv_classify_confrim;

	private WheelView2 year;
	private WheelView2 month;
	private WheelView2 day;
	private int curYear, curMonth, curDate;
	private int n_year, n_month, n_day;
	private Calendar c;

	private Intent intent;

	private String selectDate; // 滚轮选中的时间
	private String curData; // 当前的时间
	private String taskTitle; // 选择的任务名字
	private String completeTime; // 选择的任务的完成时间
	private String taskName; // 任务的标题，任务的名字
	private String describes; // 任务的描述
	private int position; // 点击item的position
	private String stringTaskCode; // 编辑自定义的代码
	private String customerString; // 自定义EditText的值
	private SPUtils sp;
	private String decribeString;
	private int intExtra; // 点击事件的position
	private String stringExtra;
	private String taskStatus = "";// 任务是否可以以编辑
	private Boolean isScroll = false; // 是否滚轮选择
	/**
	 * Passed to onTouchEvent from onClick; its coordinates are never read, because onTouchEvent
	 * only checks for a focused view.
	 */
	private MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0); // the pickers only hide the keyboard with it

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custome_task);

		// The inflater must be ready before any picker opens, because getSelectPick and
		// getDataPick both inflate with it.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("自定义任务页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("自定义任务页面");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back);
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
		et_custome_title = (EditText) findViewById(R.id.et_custome_title);
		tv_time_finish = (TextView) findViewById(R.id.tv_time_finish);
		tv_custome_finish = (TextView) findViewById(R.id.tv_custome_finish);
		iv_custome_finish = (ImageView) findViewById(R.id.iv_custome_finish);
		tv_custome_select = (TextView) findViewById(R.id.tv_custome_select);
		tv_select_name = (TextView) findViewById(R.id.tv_select_name);
		iv_custome_select = (ImageView) findViewById(R.id.iv_custome_select);
		et_custome_describe = (EditText) findViewById(R.id.et_custome_describe);
		tv_edit_name = (TextView) findViewById(R.id.tv_edit_name);
		ll_customer_task = (LinearLayout) findViewById(R.id.ll_customer_task);
		loading = new LoadingDialog(this);
	}

	// 判断是从添加自定义还是编辑进来的
	private void initData() {
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.VISIBLE);

		// isdialog true means a new custom task, and false means editing. Most of the branches
		// below and in setListener and saveTask key off this flag.
		isdialog = getIntent().getBooleanExtra("isdialog", false);
		relId = getIntent().getStringExtra("relId");
		taskStatus = getIntent().getStringExtra("status");
		// completeTime starts as today in yyyy-MM-dd. In edit mode it is replaced by the intent's
		// completeTime, but only when a title extra is present.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		completeTime = sdf.format(c.getTime());
		if (isdialog) {
			tv_title_middle.setText("自定义任务");
			tv_title_right.setText("确定");
			ll_customer_task.setVisibility(View.VISIBLE);
			iv_custome_select.setVisibility(View.VISIBLE);
			tv_select_name.setVisibility(View.VISIBLE);
			tv_select_name.setText("确认结婚"); // 自定义新建的状态默认为 确认结婚
			tv_custome_finish.setText(completeTime);

		} else {
			tv_title_middle.setText("编辑任务");
			tv_title_right.setText("保存");
			ll_customer_task.setVisibility(View.VISIBLE); // 时间还有别的内容显示出来
			iv_custome_select.setVisibility(View.INVISIBLE);
			tv_edit_name.setVisibility(View.VISIBLE);// 编辑的时候里面显示任务的名字
			if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
				// 列表传过来的
				stringExtra = getIntent().getStringExtra("title");
				// The fallback is the position field, which nothing in this class assigns, so it
				// is 0. The value is later sent back to MainActivity after a successful save.
				intExtra = getIntent().getIntExtra("position", position);
				String classfiy = getIntent().getStringExtra("classfiy");
				describes = getIntent().getStringExtra("describes");
				// 状态
				tv_select_name.setText(classfiy);
				completeTime = getIntent().getStringExtra("completeTime");
				tv_custome_finish.setText(completeTime);
				et_custome_describe.setText(describes);
				// 标题
				et_custome_title.setText(stringExtra);
				// isEdit 为0时标题不能编辑
				int isEdit = getIntent().getIntExtra("isEdit", 0);
				// With the key listener removed the text still shows but typing does nothing. Any
				// nonzero isEdit leaves the field editable.
				if (isEdit == 0) {
					et_custome_title.setKeyListener(null);// 不能编辑
				} else {
					et_custome_title.setEnabled(true);
				}
			}

		}
		// A status of "0" locks the page in either mode: no date picker icon, no save button, and
		// the title and description are read-only. An empty description is hidden entirely.
		if (StringUtils.equals(taskStatus, "0")) {// 任务不可编辑
			iv_custome_finish.setVisibility(View.INVISIBLE);// 完成时间选择不可点击
			et_custome_title.setKeyListener(null);// 编辑不可编辑
			tv_title_right.setVisibility(View.INVISIBLE);// 右侧按钮不可点击
			if (StringUtils.isBlank(et_custome_describe.getText().toString())) { // 没有描述的时候edittext不显示编辑框
				et_custome_describe.setVisibility(View.INVISIBLE);
			} else {
				et_custome_describe.setKeyListener(null);
			}

		}
	}

	private void setListener() {
		iv_title_back.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_time_finish.setOnClickListener(this);
		tv_custome_finish.setOnClickListener(this);
		iv_custome_finish.setOnClickListener(this);
		// Only create mode wires the category picker, so in edit mode the category label and icon
		// ignore taps.
		if (isdialog) { // 自定义
			iv_custome_select.setVisibility(View.VISIBLE);
			tv_custome_select.setOnClickListener(this);
			tv_select_name.setOnClickListener(this);
			iv_custome_select.setOnClickListener(this);
		}
		if (StringUtils.equals(taskStatus, "0")) {
			// 点击事件横竖不响应

			tv_time_finish.setOnClickListener(null);
			tv_custome_finish.setOnClickListener(null);
			iv_custome_finish.setOnClickListener(null);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Both picker groups first call onTouchEvent to hide any open keyboard, then build a fresh
		// picker view and show it in a new popup.
		switch (v.getId()) {
		case R.id.iv_title_back: // 返回
			finish();
			break;
		case R.id.tv_title_right: // 右侧文字
			saveTask();
			break;
		case R.id.tv_select_name: // 名字
		case R.id.tv_custome_select: // 标题
		case R.id.iv_custome_select: // 图片
			onTouchEvent(event);
			// 状态
			showPopwindow(getSelectPick());
			break;
		case R.id.tv_time_finish:
		case R.id.tv_custome_finish:
		case R.id.iv_custome_finish:
			onTouchEvent(event);
			// 时间
			showPopwindow(getDataPick());
			break;

		default:
			break;
		}

	}

	/*
	 * 保存数据到服务器
	 */
	private void saveTask() {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Clears the stored year, month and day before saving. The custome_Time flag is left set,
		// so the next date picker still starts from completeTime.
		SPUtils.getInstance(this, "setTime").deleteData("custome_Year");
		SPUtils.getInstance(this, "setTime").deleteData("custome_Month");
		SPUtils.getInstance(this, "setTime").deleteData("custome_Day");
		// 得到编辑的自定义的标题传递给后台
		customerString = et_custome_title.getText().toString();

		// An empty title stops the save with a toast. A description or date is never required.
		if (customerString.isEmpty()) {
			Toast.makeText(getApplicationContext(), "信息不全", Toast.LENGTH_SHORT)
					.show();

		} else {
			if (isdialog) { // 自定义保存任务
				String strTaskParent = tv_select_name.getText().toString();// 任务的状态
																			// 1确认结婚
																			// 2婚宴场地
																			// 3婚纱摄影
																			// 4婚庆事项
																			// 5服装
																			// 6婚事用品
																			// 7蜜月旅行
																			// 8其他
				map.put("taskCode", ""); // 自定义任务传递参数为空
				// isScroll is set by either wheel, so scrolling only the date wheel also makes the
				// category come from tv_select_name. Without any scroll the code sends the default
				// first category.
				if (isScroll) {
					taskTitle = tv_select_name.getText().toString();
				} else {
					taskTitle = "确认结婚";// 默认选中的就是确认结婚
				}
				// getTitle turns the category name into its code, e.g. "婚纱摄影" gives "003". A name
				// not in its table yields "".
				map.put("taskParent", getTitle(taskTitle));// 对应的任务id
				map.put("relId", "");
				map.put("taskName", et_custome_title.getText().toString());
				map.put("completeTime", completeTime);// 选中的日期
				Log.e("TAG", "taskParent"
						+ getTitle(tv_select_name.getText().toString()));
				Log.e("TAG", "taskName=" + et_custome_title.getText().toString());
				Log.e("TAG", "completeTime" + selectDate);

			} else { // 编辑自定义任务
				// Edit mode takes the task and parent codes straight from the launching intent
				// rather than from the category label.
				stringTaskCode = getIntent().getStringExtra("taskCode");// 对应的任务id
				String parentString = getIntent().getStringExtra("parentCode");
				String relIdString = getIntent().getStringExtra("taskName");
				map.put("taskName", et_custome_title.getText().toString());
				Log.e("TAG", "relIdString" + getIntent().getStringExtra("relId"));
				map.put("taskCode", stringTaskCode);// 对应的任务id
				map.put("taskParent", parentString);

				map.put("completeTime", completeTime);
				// A missing relId extra is sent as an empty string, so the key is always present
				// in the JSON.
				if (relId == null) {
					map.put("relId", "");
				} else {

					map.put("relId", relId);
				}

			}

			map.put("describes", et_custome_describe.getText().toString());
			Log.e("describes", "" + et_custome_describe.getText());
			Params postParams = new Params();
			// The map is a LinkedHashMap, so the JSON keeps insertion order. The JSON is encoded
			// with EncryptUtils, and that encoded string is signed with MD5Utils using a fixed
			// key. serviceId, data and sign are posted as form parameters.
			String mapString = JsonUtils.mapToJson(map);
			String postData = EncryptUtils.encodeStr(mapString);
			String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
			postParams.put("serviceId", "S_03_01");
			postParams.put("data", postData);
			postParams.put("sign", postSign);
			request.post("http://service.example/app/accept", postParams,
					new TaskRequestCallback(this) {

						@Override
						protected void onComplete(final ApiResult result) {
							super.onComplete(result);
							// 加密数据
							String data = (String) result.get("result");
							GBase base = new Gson().fromJson(data, GBase.class);
							// 解密base64
							String json = EncryptUtils.decodeStr(base.getData());
							// The network check runs after a response has already arrived. When it
							// fails, only the "network unavailable" toast shows and the parsed
							// result is ignored.
							if (NetworkUtils
									.checkNetworkAvailable(getApplicationContext())) {
								Gson gson = new Gson();
								SaveTaskBean saveTaskBean = gson.fromJson(json,
										SaveTaskBean.class);
								Log.e("TAG", result + "result");
								// 10000 is the only result treated as success. It reopens
								// MainActivity with the original list position and closes this
								// page. Any other code only shows a failure toast.
								if (10000 == saveTaskBean
										.getResult()) {
									Log.e("TAG", "保存数据成功");
									tv_custome_finish.setText(completeTime);
									et_custome_describe.setText(describes);
									Toast.makeText(getApplicationContext(),
											"保存数据成功", Toast.LENGTH_SHORT).show();
									intent = new Intent(
											getApplicationContext(),
											MainActivity.class);
									intent.putExtra("position", intExtra);
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											"保存数据失败", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(getApplicationContext(),
										"当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT)
										.show();
							}
						}

					});

		}

	}

	/**
	 * Category labels in wheel order. The index of each label matches the codes in getTitle, from
	 * index 0 giving "001" to index 7 giving "008".
	 */
	private String[] names = { "确认结婚", "婚宴场地", "婚纱摄影", "婚庆事项", "服装", "婚事用品",
			"蜜月旅行", "其他" };
	OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView2 wheel) {
			// Any scroll of the category wheel marks the page as scrolled. The flag is never reset
			// in this class.
			isScroll = true;
		}

		@Override
		public void onScrollingFinished(WheelView2 wheel) {
			int curentNumber1 = task_classify.getCurrentItem();
			Log.i("TAG", taskName + "============");

		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

		}
	};
	/**
	 * Shared by every save. saveTask posts through it and passes a TaskRequestCallback bound to
	 * this activity.
	 */
	private BaseRequest request = new BaseRequest();

	// 弹出popuwindow
	private void showPopwindow(View view) {

		// A new PopupWindow is created on each open and assigned to menuWindow. The picker buttons
		// dismiss the window through that field, so menuWindow must be set before any of them is
		// tapped.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Dims the whole activity window while the popup shows. onDismiss restores full opacity,
		// whether the popup closes by a button, the back key or an outside tap.
		backgroundAlpha(0.7f);
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());// 点返回键时dis
		menuWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		menuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
				// Clearing the field means a dismissed popup is not reused. The next tap builds a
				// new one.
				menuWindow = null;
			}
		});

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Changing alpha on the activity window's attributes dims everything under the popup. 1f
		// restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	

	private View getSelectPick() {
		View view = inflater.inflate(R.layout.task_classfiy, null);
		// wheel 布局
		task_classify = (WheelView2) view.findViewById(R.id.task_classify);
		// 选择框的 取消和确定
		tv_classify_close = (TextView) view.findViewById(R.id.tv_classify_close);
		tv_classify_confrim = (TextView) view
				.findViewById(R.id.tv_classify_confrim);
		task_classify.setAdapter(new ArrayWheelAdapter<String>(names,
				names.length));
		// The wheel is cyclic and always reopens on index 0, so a previously chosen category is
		// not preselected.
		task_classify.setCyclic(true);
		task_classify.setCurrentItem(0);
		task_classify.addScrollingListener(scrollListener1);
		tv_classify_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		tv_classify_confrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				// The category is read from the wheel only when confirm is tapped. Closing the
				// popup leaves tv_select_name unchanged.
				taskName = names[task_classify.getCurrentItem()];
				tv_select_name.setText(taskName);
			}
		});
		return view;

	}

	// 选择时间
	private View getDataPick() {

		// 获取当前系统年月日
		Boolean custome_Time = SPUtils.getInstance(this, "setTime")
				.getBoolean("custome_Time", false);
		// The custome_Time flag in the "setTime" preferences is set only after a scrolled date is
		// confirmed. Until then the wheels open on today. After that they open on completeTime,
		// split on "-", so "2025-3-7" gives 2025, 3 and 7.
		if (!custome_Time) {
			c = Calendar.getInstance();
			curYear = c.get(Calendar.YEAR);
			curMonth = c.get(Calendar.MONTH) + 1;
			curDate = c.get(Calendar.DATE);

		} else {

			String[] split = completeTime.split("-");
			curYear = Integer.parseInt(split[0]);
			Log.e("curYear", curYear + "=====curYear===");
			curMonth = Integer.parseInt(split[1]);
			curDate = Integer.parseInt(split[2]);

		}

		View view = inflater.inflate(R.layout.finish_time, null);
		// wheel 布局
		year = (WheelView2) view.findViewById(R.id.year);
		// Year wheel indices start at 2015, so index = year - 2015, e.g. 2025 is index 10. The
		// range ends ten years after the current year.
		year.setAdapter(new NumericWheelAdapter(2015, Calendar.getInstance().get(Calendar.YEAR) + 10));

		year.addScrollingListener(scrollListener);
		month = (WheelView2) view.findViewById(R.id.month);
		month.setAdapter(new NumericWheelAdapter(1, 12));
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView2) view.findViewById(R.id.day);
		// The day wheel needs the year and month set first so its length matches, e.g. 2024-2
		// gives days 1 to 29.
		initDay(curYear, curMonth);
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);

		// 进入先去的显示当前时间
		year.setCurrentItem(curYear - 2015);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// Today as yyyy-MM-dd, captured when the picker opens. Confirm compares the chosen date
		// against it.
		curData = sdf.format(c.getTime());
		// 选择框的 取消和确定
		TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
		tv_pop_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		TextView tv_pop_confrim = (TextView) view
				.findViewById(R.id.tv_pop_confrim);
		tv_pop_confrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built without zero padding, e.g. "2025-3-7". SimpleDateFormat still parses it
				// with the yyyy-MM-dd pattern, and this is the form stored in completeTime.
				selectDate = year.getCurrentItem() + 2015 + "-"
						+ (month.getCurrentItem() + 1) + "-"
						+ (day.getCurrentItem() + 1);
				Log.e("TAG", selectDate + "selectDate");
				Log.e("TAG", curData + "curData");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date1;
				Date date2;
				try {
					date1 = sdf.parse(selectDate);
					date2 = sdf.parse(curData);
					long selectTime = date1.getTime();
					long curTime = date2.getTime();
					Log.e("TAG", selectTime + "selectTime");
					Log.e("TAG", curTime + "curTime");
					if (isScroll) {
						// Both dates are parsed at midnight, so the difference is 0 for today.
						// Today and later dates are accepted, and earlier dates only toast.
						if ((selectTime - curTime) >= 0) { // 已经经过的时间不可选

							completeTime = selectDate;
							// The chosen date is written to completeTime before the network check.
							// With no network the popup stays open, but a later save still sends
							// that new date.
							if (NetworkUtils
									.checkNetworkAvailable(getApplicationContext())) {
								// 保存时间状态
								Log.e("TAG", "时间设置成功");
								SPUtils.getInstance(getApplicationContext(),
										"setTime").saveData("custome_Time",
										true);
								int myYear = year.getCurrentItem() + 2015;
								int myMonth = month.getCurrentItem() + 1;
								int myDay = day.getCurrentItem() + 1;
								SPUtils.getInstance(getApplicationContext(),
										"setTime")
										.saveData("custome_Year", myYear);
								SPUtils.getInstance(getApplicationContext(),
										"setTime").saveData("custome_Month",
										myMonth);
								SPUtils.getInstance(getApplicationContext(),
										"setTime")
										.saveData("custome_Day", myDay);
								tv_custome_finish.setText(selectDate);
								menuWindow.dismiss();

							} else {
								Toast.makeText(getApplicationContext(),
										"当前网络不可用,请检查网络设置",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplicationContext(), "当前时间不可选",
									Toast.LENGTH_SHORT).show();
						}
					} else { // 没有滚动滚轮：完成时间不变
						if (NetworkUtils
								.checkNetworkAvailable(getApplicationContext())) {

							tv_custome_finish.setText(completeTime);
							SPUtils.getInstance(getApplicationContext(),
									"setTime").saveData("custome_Year", curYear);
							SPUtils.getInstance(getApplicationContext(),
									"setTime")
									.saveData("custome_Month", curMonth);
							SPUtils.getInstance(getApplicationContext(),
									"setTime").saveData("custome_Day", curDate);
							menuWindow.dismiss();
						} else {
							Toast.makeText(getApplicationContext(),
									"当前网络不可用,请检查网络设置",
									Toast.LENGTH_SHORT).show();
						}

					}
				} catch (ParseException e) {

					e.printStackTrace();
				}

			}
		});
		return view;

	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView2 wheel) {
			// The date wheels share isScroll with the category wheel, so scrolling here also
			// affects which category saveTask sends.
			isScroll = true;
		}

		@Override
		public void onScrollingFinished(WheelView2 wheel) {
			// 年份滚轮从2015开始
			n_year = year.getCurrentItem() + 2015;
			n_month = month.getCurrentItem() + 1;
			// After any date wheel stops, the day wheel is rebuilt for the chosen year and month,
			// so switching from March to February shrinks it to 28 or 29 entries.
			initDay(n_year, n_month);
			n_day = day.getCurrentItem() + 1;

		}

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

		}
	};

	private void initDay(int year, int month) {
		// The "%02d" format only changes how days are shown, e.g. "07". The item index is still
		// day - 1.
		day.setAdapter(new NumericWheelAdapter(1, getDay(year, month), "%02d"));
	}

	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// A year divisible by 4 counts as leap, e.g. 2024 gives February 29 days and 2025 gives
		// 28.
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
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}

		return day;
	}

	/**
	 * The parameter shadows the names field. This method only matches the fixed labels and returns
	 * "" for anything else, including an empty label.
	 */
	private String getTitle(String names) {
		String title = "";
		switch (names) {
		case "确认结婚":
			title = "001";
			break;
		case "婚宴场地":
			title = "002";
			break;
		case "婚纱摄影":
			title = "003";
			break;
		case "婚庆事项":
			title = "004";
			break;
		case "服装":
			title = "005";
			break;
		case "婚事用品":
			title = "006";
			break;
		case "蜜月旅行":
			title = "007";
			break;
		case "其他":
			title = "008";
			break;

		default:
			break;
		}

		return title;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a focused view, the touch is used only to hide the soft keyboard, and its result is
		// returned without passing the event on. Without focus the normal activity handling runs.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} else {
			return super.onTouchEvent(event);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}
}
