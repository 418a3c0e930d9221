/*
 * Collects one gift-money entry (a person's name, a group, an amount and a remark) and saves it as
 * an AccountInfo row through xUtils DbUtils. onCreate opens the database handle, wires the views
 * and reads the current user id, and onClick then routes the three clickable views. Choosing a
 * group first loads the comma-separated group list from the "LIJIN" preferences into nameGroups,
 * then opens a dialog whose wheel indexes that same array. Saving needs name, group and amount to
 * be non-empty, stamps a fresh UUID, the user id and a creation time, and closes the screen.
 */
package com.solrevo.hunpopo.widget.giftbook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.custom.wheelview.StrericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfo;
import com.solrevo.hunpopo.widget.giftbook.constant.Constant;
import com.solrevo.hunpopo.widget.giftbook.utils.UUIDutils;

public class AddGiftBookActivity extends BaseActivity implements OnClickListener {

	private ImageView backBtn;
	private TextView titleName;
	private TextView titleDone;
	private View getGroupBtn;

	private TextView mgroup_name_tv;
	private EditText group_name_tv;
	private EditText group_amount_tv;
	private TextView group_remark_et;
	private TextView title_done_btn;

	private TextView select_time_tv;
	/**
	 * The wheel adapter and the confirm handler both index this array, so it must be filled before
	 * showDialog builds the wheel.
	 */
	private String nameGroups[];
	
	/**
	 * Owner id stamped on each saved entry; it falls back to "1" when no userId is stored.
	 */
	private String userId;

	private DbUtils db;
	/**
	 * Root view of the group dialog most recently inflated; getWheel searches inside it, so each
	 * showDialog call replaces it.
	 */
	private View dv;
	private Dialog dialog;

	String aa = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only install the title layout after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题
		setContentView(R.layout.add_giftbook_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		db = DbUtils.create(this);
		initView();
		userId = (String) MySPUtils.get(this, "userId", "1");
	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.back_iv);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		mgroup_name_tv = (TextView) findViewById(R.id.mgroup_name_tv);// 礼金分组
		group_name_tv = (EditText) findViewById(R.id.group_name_tv);// 人名
		group_amount_tv = (EditText) findViewById(R.id.group_amount_tv);// 礼金
		group_remark_et = (TextView) findViewById(R.id.group_remark_et);// 备注

		title_done_btn = (TextView) findViewById(R.id.title_done_btn);

		select_time_tv = (TextView) findViewById(R.id.select_time_tv);
		// The title bar's select_time_tv is reused as the save button, while the regular done
		// button is hidden.
		select_time_tv.setText("完成");
		select_time_tv.setVisibility(View.VISIBLE);
		title_done_btn.setVisibility(View.GONE);
		select_time_tv.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("添加礼金");

		getGroupBtn = findViewById(R.id.get_group_btn);
		getGroupBtn.setOnClickListener(this);
		group_name_tv.requestFocus();
		// Focusing the name field together with SOFT_INPUT_STATE_VISIBLE opens the keyboard on
		// entry, and ADJUST_RESIZE shrinks the layout so the fields stay above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘默认弹出
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_group_btn://点击分组
			// The list is reread from preferences on every tap and must be loaded before
			// showDialog, which builds the wheel from it.
			queryByGroupSP();
			showDialog();
			break;
		case R.id.back_iv://点击返回
			finish();
			break;
		case R.id.select_time_tv://点击完成，保存数据
			saveData();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void saveData() {
		// All three checks show the same toast; only the remark may be left empty.
		if (group_name_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
		} else if (mgroup_name_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
		} else if (group_amount_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
		} else {
			AccountInfo info = new AccountInfo();
			info.setId(UUIDutils.getUUID());
			info.setaName(group_name_tv.getText().toString());
			info.setaGroup(mgroup_name_tv.getText().toString());
			info.setaInfo(group_remark_et.getText().toString());
			// The amount is stored as a whole number parsed from the text, so "500" becomes 500.
			info.setaMoney(Integer.parseInt(group_amount_tv.getText().toString()));
			info.setIsSynchronized(1);
			info.setOperation(0);
			info.setuId(userId);
			info.setCreateTime(Constant.newdate());
			try {
				db.save(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
			// finish runs after the try block, so the screen closes whether or not db.save threw.
			finish();
		}
	}

	@SuppressLint("NewApi")
	private void queryByGroupSP() {
		SPUtils mSPUtils = SPUtils.getInstance(this, "LIJIN");
		String nameGroup = mSPUtils.getString("mGroupName", "");
		// Skipping the empty case matters because "".split(",") would yield a one-element array
		// holding an empty name.
		if (!(nameGroup.isEmpty())) {
			nameGroups = nameGroup.split(",");
		}
	}

	@SuppressLint("InflateParams")
	public void showDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dv = inflater.inflate(R.layout.dialog_giftbook_submit, null);
		// The wheel always opens on the first group.
		int groupItem = 0;

		initGroupWheel(R.id.passw_1, nameGroups, groupItem);
		Button btn = (Button) dv.findViewById(R.id.pwd_queding);
		Button btn2 = (Button) dv.findViewById(R.id.pwd_quxiao);

		btn.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				int groupIndex = getWheelValue(R.id.passw_1);
				// The wheel position indexes nameGroups directly; with "Family,Friends,Work"
				// stored, position 2 writes "Work" into the group field.
				mgroup_name_tv.setText(nameGroups[groupIndex]);
				dialog.dismiss();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Both listeners read the dialog field only when tapped, and by then it has been assigned
		// here.
		dialog = new Dialog(this, R.style.processDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dv);
		dialog.show();
	}

	private int getWheelValue(int id) {
		return getWheel(id).getCurrentItem();
	}

	private WheelView getWheel(int id) {
		return (WheelView) dv.findViewById(id);
	}

	/**
	 * Initializes the wheel with the group names
	 */
	private void initGroupWheel(int id, String nameGroups[], int item) {
		WheelView wheel = getWheel(id);
		wheel.setAdapter(new StrericWheelAdapter(nameGroups));
		wheel.setCurrentItem(item);
		// Cyclic mode lets scrolling past the last group wrap to the first.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls pair with the ones in onPause so the analytics page and session are timed
		// from resume to pause.
		MobclickAgent.onPageStart("添加礼金页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加礼金页面");
		MobclickAgent.onPause(this);
	}
}
