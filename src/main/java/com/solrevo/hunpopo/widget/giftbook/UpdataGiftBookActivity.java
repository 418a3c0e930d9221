/*
 * Lets the user edit one stored gift-money record and save it back to the xUtils database,
 * replacing the old row. The record's id arrives as the launching Intent's type; initData loads
 * the row, and setData copies it into the form. A group picker reads a comma-separated group list
 * from shared preferences, preselects the record's current group and shows the list on a cyclic
 * wheel inside a dialog. onClick runs queryByGroupSP before showDialog because the wheel needs the
 * nameGroups and groupItem it sets. Saving validates the form, deletes the loaded row and saves a
 * new object with the same id.
 */
package com.solrevo.hunpopo.widget.giftbook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.custom.wheelview.StrericWheelAdapter;
import com.solrevo.hunpopo.custom.wheelview.WheelView;
import com.solrevo.hunpopo.utils.SPUtils;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfo;
import com.solrevo.hunpopo.widget.giftbook.constant.Constant;

public class UpdataGiftBookActivity extends BaseActivity implements OnClickListener {

	private View getGroupBtn;
	private View dv;
	private Dialog dialog;
	private TextView mgroup_name_tv;
	private EditText group_amount_tv;
	private EditText group_name_tv;
	private TextView group_remark_et;
	private String[] nameGroups;
	private int groupItem;
	private AccountInfo accountInfo;
	private DbUtils db;
	private String id;
	private ImageView backBtn;
	private TextView titleDone;
	private TextView titleName;
	String aa = "";
	private int editEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.add_giftbook_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title_layout);
		// The same DbUtils instance serves both the initial lookup and the later delete and save.
		db = DbUtils.create(this);
		// 初始化
		groupItem = 0;
		// The record id travels in the Intent's type field, which AddGiftBookAdapter sets when a
		// list row is tapped.
		Intent it = getIntent();
		id = it.getType();
		// Order matters: setData writes into the views that initView finds, using the record that
		// initData loads.
		initView();
		initData();
		setData();
	}

	private void setData() {
		// accountInfo stays null when no row matches or the query throws, and the form is then
		// left empty.
		if (accountInfo != null) {
			group_name_tv.setText(accountInfo.getaName());
			mgroup_name_tv.setText(accountInfo.getaGroup());
			group_amount_tv.setText(accountInfo.getaMoney() + "");
			group_remark_et.setText(accountInfo.getaInfo());
		}
	}

	private void initData() {
		try {
			// findFirst gives the first AccountInfo whose id column equals id, or null if there is
			// none.
			accountInfo = db.findFirst(Selector.from(AccountInfo.class).where(
					"id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		backBtn = (ImageView) findViewById(R.id.back_iv);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		titleDone = (TextView) findViewById(R.id.title_done_btn);

		mgroup_name_tv = (TextView) findViewById(R.id.mgroup_name_tv);
		group_name_tv = (EditText) findViewById(R.id.group_name_tv);
		group_amount_tv = (EditText) findViewById(R.id.group_amount_tv);
		group_remark_et = (TextView) findViewById(R.id.group_remark_et);
		titleDone.setVisibility(View.VISIBLE);
		titleDone.setOnClickListener(this);
		titleDone.setText("保存");
		titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("编辑礼金");
		getGroupBtn = findViewById(R.id.get_group_btn);
		getGroupBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_group_btn:
			queryByGroupSP();
			showDialog();
			break;
		case R.id.back_iv:
			finish();
			break;
		case R.id.title_done_btn:
			updataData();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void updataData() {
		// Name, group and amount must each be non-empty, but the remark may be blank. A failed
		// check shows the toast and returns before the database is touched.
		if (group_name_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mgroup_name_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
			return;
		}
		if (group_amount_tv.getText().toString().isEmpty()) {
			Toast.makeText(this, "信息不全", Toast.LENGTH_SHORT).show();
			return;
		}
		// The update is a delete of the loaded row followed by a save of a fresh object with the
		// same id. A DbException from the delete is only logged, and the save still runs.
		try {
			db.delete(accountInfo);

		} catch (DbException e) {
			e.printStackTrace();
		}
		AccountInfo info = new AccountInfo();
		info.setId(id);
		info.setaName(group_name_tv.getText().toString());
		info.setaGroup(mgroup_name_tv.getText().toString());
		info.setaInfo(group_remark_et.getText().toString());
		// The amount field is parsed as an int, so the stored money has no fractional part.
		info.setaMoney(Integer.parseInt(group_amount_tv.getText().toString()));
		// uId is carried over from the loaded record, while createTime is reset to the moment of
		// saving.
		info.setuId(accountInfo.getuId());
		info.setCreateTime(Constant.newdate());
		info.setIsSynchronized(1);
		// A row not uploaded yet keeps its pending operation (an add stays an add, an update an
		// update); an uploaded row becomes an update.
		if (accountInfo.getIsSynchronized() == 1) {
			info.setOperation(accountInfo.getOperation());
		} else {
			info.setOperation(1);
		}

		// finish runs only after a successful save; if save throws, the screen stays open with the
		// user's input.
		try {
			db.save(info);
			finish();
		} catch (DbException e) {
			e.printStackTrace();
		}
	};

	// 查询分组SP
	@SuppressLint("NewApi")
	private void queryByGroupSP() {
		// The group list lives in the "LIJIN" preferences under "mGroupName"; the empty default
		// skips the index search entirely.
		String nameGroup = SPUtils.getInstance(this, "LIJIN").getString(
				"mGroupName", "");
		// Group names are kept as one comma-separated string. For example, "a,b,c" with current
		// group "b" gives groupItem 1. If nothing matches, groupItem keeps its previous value, and
		// if several match, the last one wins.
		if (!nameGroup.isEmpty()) {
			nameGroups = nameGroup.split(",");
			if (nameGroups != null) {
				for (int i = 0; i < nameGroups.length; i++) {
					if (nameGroups[i].equals(accountInfo.getaGroup())) {
						groupItem = i;
					}
				}
			}
		}
	}

	// 显示分组选择弹框
	@SuppressLint("InflateParams")
	public void showDialog() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// dv must be inflated before initGroupWheel and getWheel, since both look up views inside
		// it.
		dv = inflater.inflate(R.layout.dialog_giftbook_submit, null);

		// The wheel opens on groupItem, which is 0 unless queryByGroupSP found the record's group.
		initGroupWheel(R.id.passw_1, nameGroups, groupItem);

		Button btn = (Button) dv.findViewById(R.id.pwd_queding);
		Button btn2 = (Button) dv.findViewById(R.id.pwd_quxiao);
		btn.setOnClickListener(new OnClickListener() {
			@SuppressLint("ShowToast")
			public void onClick(View v) {

				// Confirming only copies the chosen group name into the form; nothing reaches the
				// database until the title's save button is pressed.
				int groupIndex = getWheelValue(R.id.passw_1);
				mgroup_name_tv.setText(nameGroups[groupIndex]);
				dialog.dismiss();
			}
		});

		btn2.setOnClickListener(new OnClickListener() {

			@SuppressLint("ShowToast")
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// dialog is assigned before show, so both button listeners dismiss this instance. A touch
		// outside it cancels without changing the group.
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
	 * With cyclic on, scrolling past the last group wraps around to the first.
	 */
	private void initGroupWheel(int id, String[] nameGroups, int item) {
		WheelView wheel = getWheel(id);
		wheel.setAdapter(new StrericWheelAdapter(nameGroups));
		wheel.setCurrentItem(item);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking is paired: onPageStart in onResume and onPageEnd in onPause use
		// the same page name.
		MobclickAgent.onPageStart("编辑礼金页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("编辑礼金页面");
		MobclickAgent.onPause(this);
	}
}
