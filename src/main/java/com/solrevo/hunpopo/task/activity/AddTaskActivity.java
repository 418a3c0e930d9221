/*
 * Lets the user create a new task or edit an existing one, collecting a title, a description,
 * several optional text fields, a planned finish date, a category and up to nine images, then
 * posting them to a server. onCreate requests the category list, and when the "status" extra is
 * non-blank it also loads the task's details to fill the form. Saving first uploads each local
 * image as its own request; each success callback adds to positionsucceed and appends the returned
 * path, and once the count reaches the number of images to send, saveoruudate builds the
 * encrypted, signed save request. Date and category pickers are popup windows whose confirm
 * buttons write back into shared fields such as planFinishDate, mtask_code and taskParent. The
 * string "add_image_path_sample" marks the grid's add tile and is skipped wherever images are
 * uploaded.
 */
package com.solrevo.hunpopo.task.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imagepicker.ImagePicker;
import com.umeng.comm.core.sdkmanager.ImagePickerManager;
import com.umeng.comm.core.utils.ToastMsg;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.TaskBean;
import com.solrevo.hunpopo.bean.TaskBeanDetails;
import com.solrevo.hunpopo.bean.TaskImage;
import com.solrevo.hunpopo.bean.Task_FenleiBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.community.comm.ui.adapters.ImageSelectedAdapter;
import com.solrevo.hunpopo.community.comm.ui.presenter.impl.TakePhotoPresenter;
import com.solrevo.hunpopo.custom.EmojiFilter;
import com.solrevo.hunpopo.custom.MyGridView;
import com.solrevo.hunpopo.custom.wheelview.ArrayWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.NumericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.OnWheelScrollListener;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.custom.wheelview.WheelView2;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;
import com.solrevo.hunpopo.utils.client.NetworkUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for the title bar, date, category and expand controls, and as the
 * touch listener for the description field only.
 */
public class AddTaskActivity extends BaseActivity implements OnClickListener, OnTouchListener {
	private EditText et_addtask_title, et_addtask_describe, et_addtask_gongsi, et_addtask_hetong, et_addtask_jine,
			et_addtask_huaxiao, et_addtask_beizhu;
	private TextView tv_time_finish, tv_addtask_finish, tv_addtask_select, tv_select_name, tv_edit_name, tv_title_right,
			tv_title_middle, tv_classify_close, tv_classify_confrim;
	private ImageView iv_addtask_finish, iv_addtask_select, iv_title_back, iv_title_right;
	/**
	 * Holds the picker popup that is showing; showPopwindow sets it and the dismiss listener
	 * clears it to null, so picker buttons can only dismiss through it while the popup is open.
	 */
	PopupWindow menuWindow;
	private String[] names;
	/**
	 * Re-bound each time a picker layout is inflated, so the scroll listeners and confirm handlers
	 * always read the wheels inflated most recently.
	 */
	private WheelView2 year, month, day, task_classify;
	/**
	 * positionsucceed counts successful image uploads for the current save and is reset to 0 at
	 * the start of saveTask; n_year, n_month and n_day hold the date computed when a date wheel
	 * stops.
	 */
	private int n_year, n_month, n_day, positionsucceed;
	/**
	 * curYear, curMonth and curDate hold the date parsed from planFinishDate when the date picker
	 * opens; positiondefeated counts failed uploads.
	 */
	private int curYear, curMonth, curDate, positiondefeated;
	/**
	 * Obtained once when the activity is created and reused for every picker click.
	 */
	private MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0); // the pickers only hide the keyboard with it
	private LinearLayout ll_addtask_task, task_xiangxia, task_count;
	private boolean isaddimage22 = false, isaddimage = false;
	private LayoutInflater inflater = null;
	/**
	 * selectDate is built from the wheels on confirm; planFinishDate is where the date picker
	 * opens, seeded with today in initData and replaced by the server value when editing.
	 */
	private String selectDate, curData, taskName, planFinishDate, stringTaskCode, taskParentName, taskParent;
	/**
	 * A blank value means add mode and anything else means edit mode; every add/edit branch tests
	 * it with StringUtils.isBlank, so null and whitespace both count as add.
	 */
	private String taskStatus = "";
	/**
	 * Read from the intent only in add mode; after a successful add, 2 sends fragment_tag 4 and
	 * any other value sends 3.
	 */
	private int isFragment;
	/**
	 * Set true as soon as any wheel starts scrolling, the category wheel included, and never set
	 * back to false, so it stays true for every later date picker in this activity.
	 */
	private Boolean isScroll = false;
	private FrameLayout task_xiangshang;
	/**
	 * Category list from the server; stays null until the category request succeeds, and the
	 * category click handler returns early while it is null or empty. mTask_Nameleilist holds the
	 * names at the same indexes.
	 */
	private List<Task_FenleiBean.Task_Fenlei> mTask_Fenleilist;
	private List<String> mTask_Nameleilist;
	/**
	 * In edit mode taskCode and editTaskCode both come from the "taskCode" extra; mtask_code is
	 * the category code sent as taskParent when adding; mFromActivityName decides where to
	 * navigate after an edit.
	 */
	private String taskCode = "", mtask_code = "", editTaskCode = "", mFromActivityName = "", selectedSort = "", position = "";
	private Intent intent;
	/**
	 * * 选择分类LISTENER
	 */
	OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
		// The interface has callbacks for both WheelView2 and WheelView; the pickers here use
		// WheelView2, and the WheelView pair is left empty.
		@Override
		public void onScrollingStarted(WheelView2 wheel) {
			isScroll = true;
			
		}

		@Override
		public void onScrollingFinished(WheelView2 wheel) {

			// The returned index is not kept; the confirm handlers call getCurrentItem again
			// themselves.
			task_classify.getCurrentItem();

		}

		@Override
		public void onScrollingStarted(WheelView wheel) {
			
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			
		}
	};
	/** 网络访问 */
	private BaseRequest request = new BaseRequest();;

	/**
	 * 选择时间LISTENER
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView2 wheel) {
			isScroll = true;
			
		}

		@Override
		public void onScrollingFinished(WheelView2 wheel) {
			// Wheel indexes are offsets: year index 0 is 2015 because the year adapter starts
			// there, and month index 0 is January. For example year index 3 and month index 1 give
			// 2018 and February.
			n_year = year.getCurrentItem() + 2015;// 年
			n_month = month.getCurrentItem() + 1;// 月
			// Rebuilds the day wheel so its range matches the chosen month, e.g. 28 entries for
			// February 2019; this must run before the day is read so n_day comes from the new
			// adapter.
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
	private Calendar c;
	/**
	 * Local images (entries without "http:") gathered during an edit save; its size is the target
	 * that updateResultPhotoPath compares its success count against.
	 */
	private List<String> imagess;
	/**
	 * imagepaths collects server paths of images uploaded in add mode, localityimagepaths those
	 * uploaded in edit mode, and networkimagepaths the remote http: URLs kept in edit mode; each
	 * is joined with ';'.
	 */
	private String imagepaths = "", localityimagepaths = "", networkimagepaths = "", imagepathsss = "";
	private ImageSelectedAdapter mImageSelectedAdapter;
	protected MyGridView mGridView;// 保存图片的
	/**
	 * Attached on every onResume but detached only in onDestroy.
	 */
	TakePhotoPresenter mTakePhotoPresenter = new TakePhotoPresenter();
	private TextView openPhones, openCamera, cancel;
	/**
	 * The bottom dialog built by getphoto; each of its three buttons dismisses it.
	 */
	private Dialog poudialog;

	/**
	 * 生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// fenlei fires the category request before initView, yet its callback writes
		// tv_select_name, so the view fields must already be set by the time that callback runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_task);
		// Used by the picker builders to inflate a fresh popup layout on each click.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		fenlei();
		initView();
		initData();

		setListener();
		// setFilters replaces any filters already on the view; only these five text fields get the
		// emoji filter, and the amount fields jine and huaxiao get none.
		et_addtask_title.setFilters(new InputFilter[] { new EmojiFilter() });
		et_addtask_describe.setFilters(new InputFilter[] { new EmojiFilter() });
		et_addtask_gongsi.setFilters(new InputFilter[] { new EmojiFilter() });
		et_addtask_hetong.setFilters(new InputFilter[] { new EmojiFilter() });
		et_addtask_beizhu.setFilters(new InputFilter[] { new EmojiFilter() });

	}

	@Override
	protected void onResume() {
		super.onResume();
		mTakePhotoPresenter.attach(this);
		// Paired with onPageEnd and onPause in onPause, so page time is counted for each visible
		// period.
		MobclickAgent.onPageStart("添加任务页面"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加任务页面");
		MobclickAgent.onPause(this);
	}

	// 初始化控件
	private void initView() {
		// The grid adapter is set up first so the add tile is in place before any image list
		// arrives.
		mGridView = (MyGridView) findViewById(R.id.umeng_comm_prev_images_gv);
		initSelectedImageAdapter();
		et_addtask_gongsi = (EditText) findViewById(R.id.et_addtask_gongsi);
		et_addtask_hetong = (EditText) findViewById(R.id.et_addtask_hetong);
		et_addtask_jine = (EditText) findViewById(R.id.et_addtask_jine);
		et_addtask_huaxiao = (EditText) findViewById(R.id.et_addtask_huaxiao);
		et_addtask_beizhu = (EditText) findViewById(R.id.et_addtask_beizhu);
		iv_title_back = (ImageView) findViewById(R.id.iv_title_back); // 返回
		tv_title_right = (TextView) findViewById(R.id.tv_title_right);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_title_middle = (TextView) findViewById(R.id.tv_title_middle);
		// 任务标题
		et_addtask_title = (EditText) findViewById(R.id.et_addtask_title);
		// 任务完成时间
		tv_time_finish = (TextView) findViewById(R.id.tv_time_finish);
		// 任务完成时间

		tv_addtask_finish = (TextView) findViewById(R.id.tv_addtask_finish);
		// 向右箭头完成时间

		iv_addtask_finish = (ImageView) findViewById(R.id.iv_addtask_finish);
		// 向右箭头选择分类

		tv_addtask_select = (TextView) findViewById(R.id.tv_addtask_select);
		// 点击选择分类

		tv_select_name = (TextView) findViewById(R.id.tv_select_name);
		// 选择分类

		iv_addtask_select = (ImageView) findViewById(R.id.iv_addtask_select);
		// 描述
		et_addtask_describe = (EditText) findViewById(R.id.et_addtask_describe);
		// 编辑时分类

		tv_edit_name = (TextView) findViewById(R.id.tv_edit_name);
		// 视图分类
		ll_addtask_task = (LinearLayout) findViewById(R.id.ll_addtask_task);
		task_xiangxia = (LinearLayout) findViewById(R.id.task_xiangxia);
		task_count = (LinearLayout) findViewById(R.id.task_count);
		task_xiangshang = (FrameLayout) findViewById(R.id.task_xiangshang);
		// Only the description field gets this listener, so onTouch only ever sees that view.
		et_addtask_describe.setOnTouchListener(this);

	}

	/**
	 * Lets the description field scroll its own text inside its parent: any touch asks the parent
	 * not to intercept, and ACTION_UP hands interception back. Returning false keeps the
	 * EditText's normal cursor and focus handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.et_addtask_describe:
			v.getParent().requestDisallowInterceptTouchEvent(true);
			// Masking with ACTION_MASK strips the pointer index bits, so multi-touch events still
			// compare equal to ACTION_UP.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			break;
		}
		return false;
	}

	// 初始化数据
	private void initData() {
		iv_title_right.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.VISIBLE);
		// A null or blank value here selects add mode below.
		taskStatus = getIntent().getStringExtra("status");

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in zero-padded yyyy-MM-dd form; in add mode it is shown at once as the
		// default finish date.
		planFinishDate = sdf.format(c.getTime());

		if (StringUtils.isBlank(taskStatus)) {
			isFragment = getIntent().getIntExtra("isFragment", 0);
			tv_title_middle.setText("添加任务");
			tv_title_right.setText("保存");
			ll_addtask_task.setVisibility(View.VISIBLE);
			iv_addtask_select.setVisibility(View.VISIBLE);
			tv_select_name.setVisibility(View.VISIBLE);
			tv_addtask_finish.setText(planFinishDate);

		} else {
			tv_title_middle.setText("编辑任务");
			tv_title_right.setText("保存");
			ll_addtask_task.setVisibility(View.VISIBLE);
			iv_addtask_select.setVisibility(View.INVISIBLE);
			tv_edit_name.setVisibility(View.VISIBLE);
			// The same extra fills editTaskCode, sent as taskCode on save, and taskCode, used for
			// the detail request.
			editTaskCode = getIntent().getStringExtra("taskCode");
			taskCode = getIntent().getStringExtra("taskCode");
			mFromActivityName = getIntent().getStringExtra("from");
			selectedSort = getIntent().getStringExtra("selectedSort");
			position = getIntent().getStringExtra("position");

			// The detail request is asynchronous; when it returns it overwrites planFinishDate,
			// taskParent and the form fields.
			updateTask(taskCode);
		}

	}

	// 设置监听
	private void setListener() {
		iv_title_back.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_time_finish.setOnClickListener(this);
		tv_addtask_finish.setOnClickListener(this);
		iv_addtask_finish.setOnClickListener(this);
		task_xiangshang.setOnClickListener(this);
		task_xiangxia.setOnClickListener(this);
		// Runs after initData, so it overrides the INVISIBLE set there in edit mode; the category
		// arrow ends up visible in both modes.
		iv_addtask_select.setVisibility(View.VISIBLE);
		tv_addtask_select.setOnClickListener(this);
		tv_select_name.setOnClickListener(this);
		iv_addtask_select.setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time_finish:
		case R.id.tv_addtask_finish:
		case R.id.iv_addtask_finish:
			// Passing the cached cancel event to onTouchEvent hides the soft keyboard when a view
			// has focus, before the popup opens.
			onTouchEvent(event);
			showPopwindow(getDataPick());
			break;
		case R.id.tv_addtask_select:
		case R.id.tv_select_name:
		case R.id.iv_addtask_select:
			onTouchEvent(event);
			// With no category list yet, either still pending or not returned successfully, or an
			// empty one, the click does nothing.
			if (mTask_Fenleilist == null) {
				return;
			} else {
				if (mTask_Fenleilist.size() == 0) {
					return;
				}
				// Add mode opens the wheel at index 0; edit mode preselects the parent name that
				// updateTask loaded.
				if (StringUtils.isBlank(taskStatus)) {

					showPopwindow(getSelectPick());
				} else {
					showPopwindow(getSelectPickTask(taskParentName));

				}
			}

			break;
		// Expand toggle: task_xiangxia reveals the extra-field section and the collapse control,
		// and task_xiangshang hides them again.
		case R.id.task_xiangxia:
			task_xiangxia.setVisibility(View.GONE);
			task_count.setVisibility(View.VISIBLE);
			task_xiangshang.setVisibility(View.VISIBLE);
			break;
		case R.id.task_xiangshang:
			task_xiangshang.setVisibility(View.GONE);
			task_count.setVisibility(View.GONE);
			task_xiangxia.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.tv_title_right:
			// A blank title stops the save before any image upload starts; saveoruudate checks
			// again in add mode.
			if (StringUtils.isBlank(et_addtask_title.getText().toString())) {
				Toast.makeText(this, "任务标题描述不可为空", Toast.LENGTH_SHORT).show();
			} else {
				saveTask();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 保存并且更新任务
	 */
	private void saveTask() {
		positionsucceed = 0; // 每次保存重新计数和拼接图片路径
		imagepaths = localityimagepaths = networkimagepaths = "";
		// Decides between uploading images first and saving directly, per mode.
		if (StringUtils.isBlank(taskStatus)) {
			// 添加任务
			List<String> imagepath = mImageSelectedAdapter.getDataSource();

			// A one-entry list is taken to hold only the add tile, so the task is saved with no
			// upload.
			if (imagepath.size() == 1) {
				saveoruudate();
			} else {

				// Each real entry starts its own upload without waiting for the others;
				// saveoruudate then runs from whichever callback brings the success count to the
				// number of real images, e.g. three photos plus the tile give a target of 3.
				for (int i = 0; i < imagepath.size(); i++) {
					if (!("add_image_path_sample".equals(imagepath.get(i)))) {
						String filePath = imagepath.get(i).replace("file://", "");
						resultPhotoPath(filePath);
					}

				}

			}
		} else {
			List<String> imagepath = mImageSelectedAdapter.getDataSource();

			if (imagepath.size() == 1) {
				saveoruudate();
			} else {
				// 编辑任务
				imagess = new ArrayList<String>();
				for (int i = 0; i < imagepath.size(); i++) {
					if (!("add_image_path_sample".equals(imagepath.get(i)))) {
						if (-1 != imagepath.get(i).indexOf("http:")) {
							if (!("add_image_path_sample".equals(imagepath.get(i)))) {
								if (StringUtils.isBlank(networkimagepaths)) {
									networkimagepaths = imagepath.get(i);
								} else {
									networkimagepaths += ";" + imagepath.get(i);
								}
							}

						} else {
							imagess.add(imagepath.get(i));

						}
					}
				}
				// With no local images, only remote URLs remain, so the task is saved at once
				// using networkimagepaths.
				if (imagess.size() > 0) {
					for (int j = 0; j < imagess.size(); j++) {
						String filePath = imagess.get(j).replace("file://", "");
						if (!("add_image_path_sample".equals(filePath))) {
							// Each local image is uploaded separately; updateResultPhotoPath's
							// callback saves when its success count equals imagess.size().
							updateResultPhotoPath(filePath);

						}

					}
				} else {
					saveoruudate();
				}

			}

		}

	}

	/**
	 * 显示一级
	 * 
	 * @param view
	 */
	private void showPopwindow(View view) {

		// 创建对象
		menuWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 弹出后背景透明
		backgroundAlpha(0.7f);
		// A focusable popup with a background drawable receives key events and is dismissed by
		// back or an outside touch, which the dismiss listener below handles the same way as the
		// buttons.
		menuWindow.setFocusable(true);
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// 弹出和闭合屏幕为中央的动画
		menuWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// 设置弹出的位置，第2第3个参数是相对于第一个参数的view移动的位置
		menuWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 监听该对象，当弹出对象关闭时，背景不透明
		menuWindow.setOnDismissListener(new OnDismissListener() {
			// Restores full window opacity and clears menuWindow on every kind of dismissal:
			// buttons, outside touch or back.
			public void onDismiss() {
				backgroundAlpha(1f);
				menuWindow = null;
			}
		});
	}

	/**
	 * 弹窗效果，当背景为透明状态，点关闭打开时窗口正常
	 * 
	 * @param bgAlpha
	 */
	private void backgroundAlpha(float bgAlpha) {
		// Dims or restores the whole activity window through its alpha attribute; setAttributes
		// must be called again for the change to take effect.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 单项选择SHOW
	 * 
	 * @return
	 */
	private View getSelectPick() {
		// Builds the add-mode category picker from a fresh inflation each time; names is rebuilt
		// from mTask_Nameleilist so wheel index i matches mTask_Fenleilist index i.
		View view = inflater.inflate(R.layout.task_classfiy, null);
		task_classify = (WheelView2) view.findViewById(R.id.task_classify);
		tv_classify_close = (TextView) view.findViewById(R.id.tv_classify_close);
		tv_classify_confrim = (TextView) view.findViewById(R.id.tv_classify_confrim);
		names = mTask_Nameleilist.toArray(new String[mTask_Nameleilist.size()]);
		task_classify.setAdapter(new ArrayWheelAdapter<String>(names, names.length));
		// Cyclic, so scrolling past the last category wraps to the first.
		task_classify.setCyclic(true);
		task_classify.setCurrentItem(0);
		task_classify.addScrollingListener(scrollListener1);
		tv_classify_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		tv_classify_confrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				// The wheel index maps straight into both lists, which relies on fenlei having
				// filled the names in one loop over mTask_Fenleilist. This picker sets only
				// mtask_code, which is what an add save sends.
				taskName = names[task_classify.getCurrentItem()];
				mtask_code = mTask_Fenleilist.get(task_classify.getCurrentItem()).getTaskCode();

				/**
				 * 页面选中完成代码
				 */
				tv_select_name.setText(taskName);
			}
		});
		return view;
	}

	/**
	 * 日期选择SHOW
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private View getDataPick() {
		// Wheels and buttons are set up only when planFinishDate is non-blank; otherwise the bare
		// layout is returned with no handlers.
		View view = inflater.inflate(R.layout.finish_time, null);
		if (!StringUtils.isBlank(planFinishDate)) {
			// planFinishDate must have three dash-separated integer parts; fewer parts or a
			// non-number make the index or parseInt throw.
			String[] split = planFinishDate.split("-");
			curYear = Integer.parseInt(split[0]);
			curMonth = Integer.parseInt(split[1]);

			curDate = Integer.parseInt(split[2]);

			year = (WheelView2) view.findViewById(R.id.year);
			// Years run from 2015 through ten years after the current year, so a year's index is
			// year minus 2015.
			year.setAdapter(new NumericWheelAdapter(2015, Calendar.getInstance().get(Calendar.YEAR) + 10));
			year.addScrollingListener(scrollListener);
			// 月
			month = (WheelView2) view.findViewById(R.id.month);
			month.setAdapter(new NumericWheelAdapter(1, 12));
			month.setCyclic(true);
			month.addScrollingListener(scrollListener);
			// 日
			day = (WheelView2) view.findViewById(R.id.day);

			// The day range is set from the starting year and month before setCurrentItem, so
			// curDate - 1 falls within it.
			initDay(curYear, curMonth);
			day.setCyclic(true);
			day.addScrollingListener(scrollListener);
			// Positions the wheels on planFinishDate by turning each value back into an index.
			year.setCurrentItem(curYear - 2015);
			month.setCurrentItem(curMonth - 1);
			day.setCurrentItem(curDate - 1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Today's date, used as the lower bound when the user has scrolled to a new date.
			curData = sdf.format(Calendar.getInstance().getTime());
			// 关闭
			TextView tv_pop_close = (TextView) view.findViewById(R.id.tv_pop_close);
			tv_pop_close.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menuWindow.dismiss();
				}
			});
			// 确定
			TextView tv_pop_confrim = (TextView) view.findViewById(R.id.tv_pop_confrim);
			tv_pop_confrim.setOnClickListener(new OnClickListener() {

				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
					// Built without zero padding, e.g. month index 0 and day index 4 give a string
					// ending in -1-5; SimpleDateFormat parses single digits here as well.
					selectDate = year.getCurrentItem() + 2015 + "-" + (month.getCurrentItem() + 1) + "-"
							+ (day.getCurrentItem() + 1);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date;
					try {
						date = sdf.parse(selectDate);
						Date date2 = sdf.parse(curData);
						long nowtime = date.getTime();
						long curennttime = date2.getTime();
						// If a wheel has been scrolled, the chosen date must not be before today;
						// otherwise the unchanged planFinishDate is confirmed as it stands.
						if (isScroll) {
							// 滚动过时间
							if (nowtime - curennttime >= 0) {
								planFinishDate = selectDate;
								// The network check gates confirmation; without a network the
								// popup stays open and a toast appears.
								if (NetworkUtils.checkNetworkAvailable(getApplicationContext())) {
									// Stores a flag and the chosen year, month and day in the
									// "setTime" preferences.
									SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Time", true);
									int myYear = year.getCurrentItem() + 2015;
									int myMonth = month.getCurrentItem() + 1;
									int myDay = day.getCurrentItem() + 1;
									SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Year", myYear);
									SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Month", myMonth);
									SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Day", myDay);
									tv_addtask_finish.setText(selectDate);
									menuWindow.dismiss();
								} else {
									Toast.makeText(getApplicationContext(), "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(getApplicationContext(), "当前时间不可选", Toast.LENGTH_SHORT).show();
							}

						} else {
							// The unscrolled branch stores the values parsed from planFinishDate
							// and leaves the custome_Time flag unchanged.
							if (NetworkUtils.checkNetworkAvailable(getApplicationContext())) {
								tv_addtask_finish.setText(planFinishDate);
								SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Year", curYear);
								SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Month", curMonth);
								SPUtils.getInstance(getApplicationContext(), "setTime").saveData("custome_Day", curDate);
								menuWindow.dismiss();
							} else {
								Toast.makeText(getApplicationContext(), "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
							}

						}

					} catch (ParseException e) {
						// A parse failure is only logged and the popup stays open.
						e.printStackTrace();
					}

				}
			});
		}

		return view;

	}

	/**
	 * Replaces the day adapter with 1 through the month's length, shown as two-digit labels.
	 */
	private void initDay(int arg1, int arg2) {
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	/**
	 * February gets 29 days when the year divides by 4 and 28 otherwise; months 1, 3, 5, 7, 8, 10
	 * and 12 get 31, and any other value 30. For example getDay(2016, 2) is 29 and getDay(2017, 2)
	 * is 28.
	 */
	private int getDay(int year, int month) {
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
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * Handles both real touches and the cached cancel event: with a focused view it hides the soft
	 * keyboard, returns whether that succeeded and skips the superclass; with no focus it falls
	 * back to default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean Result = false;
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			Result = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // 隐藏软键盘
		} else {
			Result = super.onTouchEvent(event);
		}
		return Result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源

		mTakePhotoPresenter.detach();
	}

	/**
	 * 初始化图片选择的适配器
	 */
	private void initSelectedImageAdapter() {
		// The add tile is inserted at index 0 so an empty grid still shows it.
		mImageSelectedAdapter = new ImageSelectedAdapter(this);
		mImageSelectedAdapter.getDataSource().add(0, "add_image_path_sample");
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setAdapter(mImageSelectedAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String clickImageUrl = (String) mImageSelectedAdapter.getItem(position);

				// Tapping the add tile opens the photo source chooser; any other cell opens a
				// preview.
				boolean isAddImage = ("add_image_path_sample".equals(clickImageUrl));

				if (isAddImage) {
					getphoto();
				} else {
					// 图片预览
					Intent intent = new Intent(AddTaskActivity.this, WrapperDetailActivity.class);
					intent.putExtra("position", position);
					// The full list, add tile included, is passed with the clicked position so
					// positions match the grid; the cast requires getDataSource to return an
					// ArrayList.
					intent.putStringArrayListExtra("images", (ArrayList<String>) mImageSelectedAdapter.getDataSource());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * 选择图片操作
	 */
	private void pickImages() {

		// The current list, add tile included, goes to the picker page, whose result comes back to
		// onActivityResult with PICK_IMAGE_REQ_CODE.
		ImagePicker pImagePicker = ImagePickerManager.getInstance().getCurrentSDK();
		pImagePicker.jumpToPickImagesPage(this, (ArrayList<String>) mImageSelectedAdapter.getDataSource());
	}

	/**
	 * 获取图片
	 */
	private void getphoto() {

		View dv = getLayoutInflater().inflate(R.layout.dialog_bottom_popup, null);

		// The view with id openPhones is labelled for taking a photo and starts the camera, while
		// openCamera is labelled for the album and opens the picker.
		openPhones = (TextView) dv.findViewById(R.id.openPhones);
		openCamera = (TextView) dv.findViewById(R.id.openCamera);
		cancel = (TextView) dv.findViewById(R.id.cancel);
		openPhones.setText("拍照");
		openCamera.setText("相册");
		cancel.setText("取消");

		// 拍照
		openPhones.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mTakePhotoPresenter.takePhoto();
				poudialog.dismiss();
			}
		});

		// 相册
		openCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				pickImages();

				poudialog.dismiss();
			}
		});

		// 取消
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				poudialog.dismiss();
			}
		});

		// The dialog is shown before its window is adjusted, then stretched to full width and
		// anchored to the bottom of the screen.
		poudialog = new Dialog(this, R.style.processDialog);
		poudialog.setCanceledOnTouchOutside(true);
		poudialog.setContentView(dv);
		poudialog.show();
		WindowManager windowManager = getWindowManager();
		Display d = windowManager.getDefaultDisplay();

		WindowManager.LayoutParams llp = poudialog.getWindow().getAttributes();// 获取dialog当前的布局参数
		poudialog.getWindow().setGravity(Gravity.BOTTOM);// 设置显示的位置
		poudialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT); // 这里可以设置dialog显示的大小
		poudialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);// 设置dialog的动画
		poudialog.getWindow().setAttributes(llp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; both handlers run and each checks its own request
		// code.
		if (resultCode == Activity.RESULT_OK) {// 成功后给予对应操作
			onPickedImages(requestCode, data);
			onTakedPhoto(requestCode);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void onPickedImages(int requestCode, Intent data) {

		if ((requestCode == Constants.PICK_IMAGE_REQ_CODE) && (data != null)) {
			// 解析出图片的路径
			if (data.getExtras() != null) {
				// The adapter's list is cleared, and the picker's list, with the add tile appended
				// if it holds fewer than nine images, becomes the new content.
				mImageSelectedAdapter.getDataSource().clear();
				ImagePicker pImagePicker = ImagePickerManager.getInstance().getCurrentSDK();
				List<String> selectedList = pImagePicker.parsePickedImageList(data);
				updateImageList(selectedList);
			}
		}
	}

	/**
	 * 更新图片列表显示
	 * 
	 * @param selectedList
	 *            选择图片后的列表数据
	 */
	private void updateImageList(List<String> selectedList) {
		// Appends the add tile to the given list in place, then hands that list to the adapter.
		appendAddImageIfLessThanNine(selectedList);
		mImageSelectedAdapter.updateListViewData(selectedList);
	}

	/**
	 * Enforces the nine-image cap: 8 images give 9 entries with the tile, while 9 images give no
	 * tile.
	 */
	private void appendAddImageIfLessThanNine(List<String> selectedListadded) {
		if (selectedListadded.size() < 9) {
			selectedListadded.add(selectedListadded.size(), "add_image_path_sample");
		}
	}

	protected void onTakedPhoto(int requestCode) {
		if (requestCode == TakePhotoPresenter.REQUEST_IMAGE_CAPTURE) {
			// Registers the photo with the media library and returns its URI string; an empty
			// string means there is nothing to add.
			String imgUri = mTakePhotoPresenter.updateImageToMediaLibrary();

			List<String> selectedList = mImageSelectedAdapter.getDataSource();
			// The tile is removed first so the size counts only real images; e.g. 8 images plus
			// the new photo make 9, and no tile is added back.
			selectedList.remove("add_image_path_sample");
			if (selectedList.size() < 9 && imgUri.length() > 0) {
				selectedList.add(imgUri);
				appendAddImageIfLessThanNine(selectedList);
				mImageSelectedAdapter.notifyDataSetChanged();
			} else {
				ToastMsg.showShortMsgByResName("umeng_comm_image_overflow");
			}
		}
	}

	/**
	 * 获取任务分类
	 */
	private void fenlei() {

		// Requests the category list: an empty map is turned into JSON, encrypted, signed over the
		// encrypted text and posted with the stored token.
		String token = (String) MySPUtils.get(AddTaskActivity.this, "token", "");
		Map<String, String> map = new LinkedHashMap<String, String>();
		String mapString = JsonUtils.mapToJson(map);
		String postData = EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
		Params params = new Params();
		params.put("serviceId", "S_03_01");
		params.put("data", postData);
		params.put("sign", postSign);

		request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(this) {

			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
				// The response's "result" is a JSON envelope whose data field is encrypted; it is
				// decoded and parsed into the bean, and code 10000 means success while any other
				// code shows the server's message.
				String data = (String) result.get("result");
				Gson gson = new Gson();
				GBase base = gson.fromJson(data, GBase.class);
				String json = EncryptUtils.decodeStr(base.getData());
				Gson gson2 = new Gson();
				Task_FenleiBean task_FenleiBean = gson2.fromJson(json, Task_FenleiBean.class);
				switch (task_FenleiBean.getCode()) {
				case 10000:

					mTask_Fenleilist = task_FenleiBean.getData();
					/** 分类显示 */
					if (mTask_Fenleilist == null || mTask_Fenleilist.size() == 0) {
						// 查询所有为空
						String taskcode = getIntent().getStringExtra("taskCode");
						mtask_code = taskcode;
					} else {
						// Names are added in the same order as mTask_Fenleilist so both lists
						// share indexes.
						mTask_Nameleilist = new ArrayList<String>();
						if (mTask_Fenleilist != null) {
							for (int i = 0; i < mTask_Fenleilist.size(); i++) {
								mTask_Nameleilist.add(mTask_Fenleilist.get(i).getTaskName());
							}
						}
						String taskFenleiName = "";
						String taskcode = getIntent().getStringExtra("taskCode");
						// Without a taskCode extra (add mode) the first category is selected by
						// default. Otherwise the matching name is shown, with the last match
						// winning and an empty label if none match. updateTask also sets this
						// label, so whichever callback returns last decides the text.
						if (StringUtils.isBlank(taskcode)) {
							tv_select_name.setText(mTask_Nameleilist.get(0));
							mtask_code = mTask_Fenleilist.get(0).getTaskCode();
						} else {
							for (int i = 0; i < mTask_Fenleilist.size(); i++) {
								if (taskcode.equals(mTask_Fenleilist.get(i).getTaskCode())) {
									taskFenleiName = mTask_Fenleilist.get(i).getTaskName();
								}
							}
							mtask_code = taskcode;
							tv_select_name.setText(taskFenleiName);
						}
					}
					break;

				default:
					MyToastUtils.showShort(AddTaskActivity.this, task_FenleiBean.getMsg());
					break;

				}
			}
		});

	}

	/**
	 * 获取任务详情(编辑任务)
	 * 
	 * @param taskcode
	 */
	private void updateTask(String taskcode) {
		// Fetches one task's details for editing, posting the task code in the same encrypted and
		// signed form as the other requests.
		String token = (String) MySPUtils.get(AddTaskActivity.this, "token", "");
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("taskCode", taskcode);
		String mapString = JsonUtils.mapToJson(map);
		String postData = EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
		Params params = new Params();
		params.put("serviceId", "S_03_09");
		params.put("data", postData);
		params.put("sign", postSign);

		request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(this) {

			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
				String data = (String) result.get("result");
				Gson gson = new Gson();
				GBase base = gson.fromJson(data, GBase.class);
				String json = EncryptUtils.decodeStr(base.getData());
				Gson gson2 = new Gson();
				TaskBeanDetails mTaskBeanDetails = gson2.fromJson(json, TaskBeanDetails.class);
				switch (mTaskBeanDetails.getCode()) {
				case 10000:
					TaskBeanDetails.TaskBeanDetai mTaskBeanDetai = mTaskBeanDetails.getData();
					// Replacing planFinishDate makes the date picker open on the stored date.
					planFinishDate = mTaskBeanDetai.getPlanFinishDate();
					tv_addtask_finish.setText(mTaskBeanDetai.getPlanFinishDate());
					et_addtask_describe.setText(mTaskBeanDetai.getTaskDesc());
					et_addtask_title.setText(mTaskBeanDetai.getTaskName());
					taskParentName = mTaskBeanDetai.getTaskParentName();
					// This parent code is sent back on save unless the edit-mode category picker
					// replaces it.
					taskParent = mTaskBeanDetai.getTaskParent();
					et_addtask_gongsi.setText(mTaskBeanDetai.getMerchentName());
					et_addtask_hetong.setText(mTaskBeanDetai.getContractNum());
					// Budget and consumption are shown only when non-blank and not "0", so a zero
					// stays an empty field.
					if (!(StringUtils.isBlank(mTaskBeanDetai.getTaskBudget()))) {
						if (!("0".equals(mTaskBeanDetai.getTaskBudget()))) {

							et_addtask_jine.setText(mTaskBeanDetai.getTaskBudget());
						}
					}
					if (!(StringUtils.isBlank(mTaskBeanDetai.getTaskConSume()))) {
						if (!("0".equals(mTaskBeanDetai.getTaskConSume()))) {

							et_addtask_huaxiao.setText(mTaskBeanDetai.getTaskConSume());
						}
					}
					et_addtask_beizhu.setText(mTaskBeanDetai.getTaskMark());
					tv_select_name.setText(mTaskBeanDetai.getTaskParentName());
					String taskImg = mTaskBeanDetai.getTaskImg();
					List<String> list = new ArrayList<String>();
					// taskImg is ';'-separated; its URLs fill the grid with the add tile appended
					// if there are fewer than nine, and a blank value leaves the initial tile
					// alone.
					if (!StringUtils.isBlank(taskImg)) {

						String[] paths = taskImg.split(";");
						for (int i = 0; i < paths.length; i++) {
							list.add(paths[i]);

						}
						updateImageList(list);
					}

					break;

				default:
					break;

				}
			}
		});

	}

	/**
	 * 编辑任务分类时显示
	 * 
	 * @return
	 */
	private View getSelectPickTask(String parentName) {
		// Edit-mode category picker: the wheel starts at the last name equal to parentName, or at
		// 0 if none matches or parentName is null.
		View view = inflater.inflate(R.layout.task_classfiy, null);
		task_classify = (WheelView2) view.findViewById(R.id.task_classify);
		tv_classify_close = (TextView) view.findViewById(R.id.tv_classify_close);
		tv_classify_confrim = (TextView) view.findViewById(R.id.tv_classify_confrim);
		names = mTask_Nameleilist.toArray(new String[mTask_Nameleilist.size()]);
		task_classify.setAdapter(new ArrayWheelAdapter<String>(names, names.length));
		task_classify.setCyclic(true);
		int selected = 0;
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(parentName)) {

				selected = i;
			}
		}
		task_classify.setCurrentItem(selected);
		task_classify.addScrollingListener(scrollListener1);
		tv_classify_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
			}
		});
		tv_classify_confrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				taskName = names[task_classify.getCurrentItem()];
				// Unlike the add-mode picker, this sets taskParent, which an edit save sends, as
				// well as mtask_code.
				taskParent = mTask_Fenleilist.get(task_classify.getCurrentItem()).getTaskCode();
				mtask_code = mTask_Fenleilist.get(task_classify.getCurrentItem()).getTaskCode();
				/**
				 * 页面选中完成代码
				 */
				tv_select_name.setText(taskName);
			}
		});
		return view;
	}

	/**
	 * 新增图片
	 * 
	 * @param url
	 */
	protected void resultPhotoPath(String url) {
		// Uploads one file as form fields with the stored user id, defaulting to "-1"; this
		// request carries no token.
		if (!(StringUtils.isBlank(url))) {
			File file = new File(url);
			Params params = new Params();
			params.put("serviceId", "JHBJ_USER_PLAN_TASK_IMG");
			params.put("id", (String) MySPUtils.get(AddTaskActivity.this, "userId", "-1"));
			params.put("isNotZipImg", "true");
			params.put("isCompress", "true");
			params.put("file", file);
			request.post("http://203.0.113.10:8080/upload/uploadServletDemo", params, new TaskRequestCallback(this) {

				@Override
				protected void onComplete(ApiResult result) {
					super.onComplete(result);

					String json = (String) result.get("result");
					Gson gson = new Gson();
					TaskImage tTaskImage = gson.fromJson(json, TaskImage.class);
					// A result of 0 means success and its file path is appended; any other result
					// shows the server's message.
					switch (tTaskImage.getResult()) {
					case 0:

						positionsucceed = positionsucceed + 1;
						if (StringUtils.isBlank(imagepaths)) {
							imagepaths = tTaskImage.getFile();
						} else {
							imagepaths += ";" + tTaskImage.getFile();
						}
						// The target is the number of real images: the list size minus one when
						// the add tile is present, e.g. 4 entries with the tile give 3. The save
						// runs only once that many uploads have succeeded.
						if (positionsucceed == mImageSelectedAdapter.getDataSource().size()
								- (mImageSelectedAdapter.getDataSource().contains("add_image_path_sample") ? 1 : 0)) {
							saveoruudate();// 保存图片

						}

						break;
					default:
						positiondefeated = positiondefeated + 1;
						MyToastUtils.showShort(AddTaskActivity.this, tTaskImage.getResultMeg());
						break;
					}
				}
			});
		}

	}

	/**
	 * 更新图片
	 * 
	 * @param url
	 */
	protected void updateResultPhotoPath(String url) {
		if (!(StringUtils.isBlank(url))) {
			File file = new File(url);
			Params params = new Params();
			params.put("serviceId", "JHBJ_USER_PLAN_TASK_IMG");
			params.put("id", (String) MySPUtils.get(AddTaskActivity.this, "userId", "-1"));
			params.put("isNotZipImg", "true");
			params.put("isCompress", "true");
			params.put("file", file);
			request.post("http://203.0.113.10:8080/upload/uploadServletDemo", params, new TaskRequestCallback(this) {

				@Override
				protected void onComplete(ApiResult result) {
					super.onComplete(result);

					String json = (String) result.get("result");
					Gson gson = new Gson();
					TaskImage tTaskImage = gson.fromJson(json, TaskImage.class);
					switch (tTaskImage.getResult()) {
					case 0:
						positionsucceed = positionsucceed + 1;
						if (StringUtils.isBlank(localityimagepaths)) {
							localityimagepaths = tTaskImage.getFile();
						} else {
							localityimagepaths += ";" + tTaskImage.getFile();
						}
						// When every local upload has succeeded, the remote URLs are appended
						// after ';', so the saved list holds new uploads first and existing images
						// after them.
						if (positionsucceed == imagess.size()) {
							localityimagepaths += ";" + networkimagepaths;
							saveoruudate();// 保存路径
						}
						break;
					default:
						positiondefeated = positiondefeated + 1;
						MyToastUtils.showShort(AddTaskActivity.this, tTaskImage.getResultMeg());
						break;
					}
				}
			});
		}

	}

	/**
	 * 保存任务或更新任务
	 */
	private void saveoruudate() {
		// LinkedHashMap keeps insertion order, so the JSON fields come out in put order before
		// being encrypted and signed.
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (StringUtils.isBlank(taskStatus)) {
			// 新增任务
			map.put("taskParent", mtask_code);
			if (!(StringUtils.isBlank(imagepaths))) {
				map.put("taskImg", imagepaths);
			}
			map.put("taskName", et_addtask_title.getText().toString());
			// The title is checked again here because this also runs from upload callbacks, after
			// the click-time check.
			if (StringUtils.isBlank(et_addtask_title.getText().toString())) {
				Toast.makeText(this, "任务标题描述不可为空", Toast.LENGTH_SHORT).show();
			} else {
				map.put("taskDesc", et_addtask_describe.getText().toString());
				// Optional fields are sent only when non-blank.
				if (!(StringUtils.isBlank(et_addtask_gongsi.getText().toString()))) {
					map.put("merchentName", et_addtask_gongsi.getText().toString());
				}
				if (!(StringUtils.isBlank(et_addtask_hetong.getText().toString()))) {
					map.put("contractNum", et_addtask_hetong.getText().toString());
				}
				if (!(StringUtils.isBlank(et_addtask_jine.getText().toString()))) {
					map.put("taskBudget", et_addtask_jine.getText().toString());
				}
				if (!(StringUtils.isBlank(et_addtask_huaxiao.getText().toString()))) {
					map.put("taskConsume", et_addtask_huaxiao.getText().toString());
				}
				if (!(StringUtils.isBlank(et_addtask_beizhu.getText().toString()))) {
					map.put("taskMark", et_addtask_beizhu.getText().toString());
				}
				// The finish date is taken from the label text, which the date picker and
				// updateTask keep up to date.
				if (!tv_addtask_finish.getText().toString().isEmpty()) {
					map.put("planFinishDate", tv_addtask_finish.getText().toString());

				}

				String mapString = JsonUtils.mapToJson(map);
				String postData = EncryptUtils.encodeStr(mapString);
				String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
				String token = (String) MySPUtils.get(AddTaskActivity.this, "token", "");
				Params params = new Params();
				// Add and update both post with this service id; the update map also starts with
				// taskCode.
				params.put("serviceId", "S_03_07");
				params.put("data", postData);
				params.put("sign", postSign);

				request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(this) {

					@Override
					protected void onComplete(ApiResult result) {
						super.onComplete(result);

						String data = (String) result.get("result");
						Gson gson = new Gson();
						GBase base = gson.fromJson(data, GBase.class);
						String json = EncryptUtils.decodeStr(base.getData());
						TaskBean mTaskBean = gson.fromJson(json, TaskBean.class);
						switch (mTaskBean.getCode()) {
						case 10000:
							Intent intent = new Intent();
							intent.setClass(AddTaskActivity.this, CalendarSortActivity.class);
							// isFragment 2 opens fragment_tag 4 and any other value opens 3.
							if (1 == isFragment) {
								intent.putExtra("fragment_tag", 3);
							} else if (2 == isFragment) {
								intent.putExtra("fragment_tag", 4);
							} else {
								intent.putExtra("fragment_tag", 3);
							}
							startActivity(intent);
						
							// Relies on CalendarSortActivity.instance being set; a null here would
							// throw after the new activity has been started.
							CalendarSortActivity.instance.finish();
							AddTaskActivity.this.finish();

							break;

						default:

							MyToastUtils.showShort(AddTaskActivity.this, mTaskBean.getMsg());
							break;

						}
					}
				});

			}
		} else {

			// 更新任务
			map.put("taskCode", editTaskCode);
			// Edit mode sends taskParent, set by updateTask or the edit picker.
			map.put("taskParent", taskParent);
			// The uploaded list, already followed by the remote URLs, is preferred; otherwise only
			// the remote URLs are sent, and with neither no taskImg is sent.
			if (StringUtils.isBlank(localityimagepaths)) {
				if (!StringUtils.isBlank(networkimagepaths)) {
					// 只有服务器图片
					map.put("taskImg", networkimagepaths);
				}

			} else {
				// 服务器+本地添加图片
				map.put("taskImg", localityimagepaths);
			}
			map.put("taskName", et_addtask_title.getText().toString());
			// The edit branch tests isEmpty rather than isBlank, so whitespace-only values are
			// sent here but dropped when adding.
			if (!et_addtask_describe.getText().toString().isEmpty()) {
				map.put("taskDesc", et_addtask_describe.getText().toString());

			}
			if (!et_addtask_gongsi.getText().toString().isEmpty()) {
				map.put("merchentName", et_addtask_gongsi.getText().toString());

			}
			if (!et_addtask_hetong.getText().toString().isEmpty()) {
				map.put("contractNum", et_addtask_hetong.getText().toString());

			}
			if (!et_addtask_jine.getText().toString().isEmpty()) {
				map.put("taskBudget", et_addtask_jine.getText().toString());

			}
			if (!et_addtask_huaxiao.getText().toString().isEmpty()) {
				map.put("taskConsume", et_addtask_huaxiao.getText().toString());

			}
			if (!et_addtask_beizhu.getText().toString().isEmpty()) {
				map.put("taskMark", et_addtask_beizhu.getText().toString());

			}
			if (!tv_addtask_finish.getText().toString().isEmpty()) {
				map.put("planFinishDate", tv_addtask_finish.getText().toString());

			}
			String mapString = JsonUtils.mapToJson(map);
			String postData = EncryptUtils.encodeStr(mapString);
			String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
			String token = (String) MySPUtils.get(AddTaskActivity.this, "token", "");
			Params params = new Params();
			params.put("serviceId", "S_03_07");
			params.put("data", postData);
			params.put("sign", postSign);
			request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(this) {

				@Override
				protected void onComplete(ApiResult result) {
					super.onComplete(result);
					String data = (String) result.get("result");
					Gson gson = new Gson();
					GBase base = gson.fromJson(data, GBase.class);
					String json = EncryptUtils.decodeStr(base.getData());
					TaskBean mTaskBean = gson.fromJson(json, TaskBean.class);
					switch (mTaskBean.getCode()) {
					case 10000:
						Intent intent = new Intent();
						MyToastUtils.showShort(AddTaskActivity.this, mTaskBean.getMsg());

						// Navigation after an update depends on the "from" extra: TaskFragment
						// opens MainActivity with tag 1, CalendarFragment and SortFragment restart
						// CalendarSortActivity with position and sort and tag 1 or 2, and any
						// other value only finishes this screen.
						if (StringUtils.equals(mFromActivityName, "TaskFragment")) {
							intent.setClass(AddTaskActivity.this, MainActivity.class);
							startActivity(intent.putExtra("fragment_tag", 1));
						} else if (StringUtils.equals(mFromActivityName, "CalendarFragment")) {

							CalendarSortActivity.instance.finish();
							intent.setClass(AddTaskActivity.this, CalendarSortActivity.class);

							intent.putExtra("position", getIntent().getStringExtra("position"));

							intent.putExtra("selectedSort", selectedSort);
							intent.putExtra("fragment_tag", 1);
							startActivity(intent);
						} else if (StringUtils.equals(mFromActivityName, "SortFragment")) {
							CalendarSortActivity.instance.finish();
							intent.setClass(AddTaskActivity.this, CalendarSortActivity.class);

							intent.putExtra("position", getIntent().getStringExtra("position"));
							intent.putExtra("selectedSort", selectedSort);
							startActivity(intent.putExtra("fragment_tag", 2));

						}

						AddTaskActivity.this.finish();
						break;

					default:
						MyToastUtils.showShort(AddTaskActivity.this, mTaskBean.getMsg());
						break;

					}
				}
			});

		}

	}
}
