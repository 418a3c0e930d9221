/*
 * Backs an expandable list of gift records grouped by group name. Each AccountInfotwo in list is
 * one group row, showing its name, its number of entries (份) and its total amount, and its
 * AccountInfotheres entries are the child rows. A newly inflated child view gets a FrontViewToMove
 * swipe handler that reveals a delete button. Pressing that button loads the full AccountInfo by
 * the child's id and passes it to the DeleteListener. Tapping the row's front view opens
 * UpdataGiftBookActivity with that id. All rows are read from list at bind time, so the adapter
 * shows whatever the caller's list holds.
 */
package com.solrevo.hunpopo.widget.giftbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.widget.giftbook.FrontViewToMove;
import com.solrevo.hunpopo.widget.giftbook.UpdataGiftBookActivity;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfo;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfothere;
import com.solrevo.hunpopo.widget.giftbook.bean.AccountInfotwo;
import com.solrevo.hunpopo.widget.giftbook.utils.MoneyFormatUtils;

import java.util.List;

public class AddGiftBookAdapter extends BaseExpandableListAdapter {
	/**
	 * One element per group; child counts and child data come from each element's
	 * getAccountInfotheres list.
	 */
	private List<AccountInfotwo> list;
	private Context context;
	private GroupHolder groupHolder;
	private ListView listView;
	/**
	 * Null until setDeleteListenerItemClickedListener is called; until then, delete presses are
	 * only logged.
	 */
	private DeleteListener mDeleteListener;
	/**
	 * Used only to fetch the full AccountInfo when a delete is pressed.
	 */
	private DbUtils db;

	public AddGiftBookAdapter(List<AccountInfotwo> list, Context context,
			ListView listView, DbUtils db) {
		this.list = list;
		this.context = context;
		this.listView = listView;
		this.db = db;
	}

	public void setDeleteListenerItemClickedListener(DeleteListener listener) {
		mDeleteListener = listener;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getAccountInfotheres().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition).getmGroup();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getAccountInfotheres()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// groupHolder is a field but is reassigned on every call, so it only ever refers to the
		// view being bound.
		groupHolder = null;
		// A recycled convertView already carries its holder in its tag; only a fresh inflate needs
		// the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.add_giftbook_group,
					null);
			groupHolder = new GroupHolder();
			groupHolder.txt = (TextView) convertView
					.findViewById(R.id.tv_group_task);
			groupHolder.imgExpand = (ImageView) convertView
					.findViewById(R.id.iv_task_expand);
			groupHolder.txtfenshu = (TextView) convertView
					.findViewById(R.id.group_fenshu_tv);
			groupHolder.txtCount = (TextView) convertView
					.findViewById(R.id.group_sum_tv);
			groupHolder.ll_group_task = (LinearLayout) convertView
					.findViewById(R.id.group_name_ll);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// 展开与合并时进行设置
		if (!isExpanded) {
			groupHolder.imgExpand.setImageResource(R.mipmap.next2);
		} else {
			groupHolder.imgExpand.setImageResource(R.mipmap.shang);
		}
		groupHolder.txt.setText(list.get(groupPosition).getmGroup());
		// The total is formatted as the count with ".00" appended, so a count of 500 passes
		// "500.00" to MoneyFormatUtils, prefixed with the fullwidth yen sign.
		groupHolder.txtCount.setText("\uffe5 "
				+ MoneyFormatUtils.getMoneyFormat(list.get(groupPosition)
						.getCount() + ".00"));
		groupHolder.txtfenshu.setText("(" + list.get(groupPosition).getFenshu()
				+ "份)");

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.add_giftbook_group_child, null);
			childHolder = new ChildHolder();
			childHolder.img = (ImageView) convertView
					.findViewById(R.id.iv_child_select);
			childHolder.txt = (TextView) convertView
					.findViewById(R.id.tv_child_task);
			childHolder.button = (TextView) convertView
					.findViewById(R.id.btn_delete);
			childHolder.txt2 = (TextView) convertView
					.findViewById(R.id.tv_child_task2);
			childHolder.ll_child_task = (LinearLayout) convertView
					.findViewById(R.id.ll_child_task);
			childHolder.frontView = convertView.findViewById(R.id.id_front);
			convertView.setTag(childHolder);
			// The swipe handler is attached only at inflation, and recycled child views keep the
			// one they already have.
			new FrontViewToMove(childHolder.frontView, listView);// 划出删除按钮
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		childHolder.txt.setText(list.get(groupPosition).getAccountInfotheres()
				.get(childPosition).getName());
		childHolder.txt2.setText("\uffe5 "
				+ MoneyFormatUtils.getMoneyFormat(list.get(groupPosition)
						.getAccountInfotheres().get(childPosition).getAmount()
						+ ".00"));
		// Listeners are set again on every bind because a recycled view may now show a different
		// group and child, and the final positions must match.
		childHolder.button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					try {
						// The delete callback receives whatever findFirst returns for the child's
						// id, which is null if no row matches.
						AccountInfo accountInfo = db.findFirst(Selector
								.from(AccountInfo.class).where(
										"id",
										"=",
										list.get(groupPosition)
												.getAccountInfotheres()
												.get(childPosition).getId()));
						mDeleteListener
								.DeleteListenerItemClicked(accountInfo);
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else {
					Log.i("tobias", "Listener is null,please set listener first");
				}
			}
		});
		// 跳转
		childHolder.frontView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, UpdataGiftBookActivity.class);
				// UpdataGiftBookActivity reads this id back with getIntent().getType() and uses it
				// to load and later replace the record.
				it.setType(list.get(groupPosition).getAccountInfotheres()
						.get(childPosition).getId());
				context.startActivity(it);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the group row's subviews found at inflation so rebinding skips repeated lookups.
	 */
	class GroupHolder {
		public TextView txt;
		public TextView txtfenshu;
		public TextView txtCount;
		public ImageView imgSelect;
		public ImageView imgExpand;
		public LinearLayout ll_group_task;
	}

	/**
	 * Caches the child row's subviews, including the swipeable front view and the delete button.
	 */
	class ChildHolder {
		public TextView txt;
		public ImageView img;
		public TextView txt2;
		public TextView button;
		public LinearLayout ll_child_task;
		public View frontView;
	}

	/**
	 * Implemented by the list's owner, which decides how to remove the record it is given.
	 */
	public interface DeleteListener {
		public void DeleteListenerItemClicked(AccountInfo accountInfo);
	}
}
