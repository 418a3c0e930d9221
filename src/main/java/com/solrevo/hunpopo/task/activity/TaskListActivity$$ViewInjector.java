/*
 * Binds TaskListActivity's view fields to the views found in a given source and wires two
 * title-bar texts to the activity's click handlers; reset clears those fields again. inject must
 * run once the layout is in place, since every lookup here is a required one.
 */
package com.solrevo.hunpopo.task.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class TaskListActivity$$ViewInjector {
	/**
	 * target is final because the anonymous click listeners below capture it. Each
	 * findRequiredView call fails on a missing id, and its description string names the field (and
	 * method) in that failure.
	 */
	public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.task.activity.TaskListActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.task_detail_list, "field 'taskDetailList'");
		target.taskDetailList = (android.widget.ExpandableListView) view;
		view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
		target.titleName = (android.widget.TextView) view;
		view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
		target.titleRightImg = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
		target.titleRightBtn = (android.widget.FrameLayout) view;
		view = finder.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg'");
		target.titleLeftImg = (android.widget.ImageView) view;
		view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn'");
		target.titleLeftBtn = (android.widget.FrameLayout) view;
		// This view is both a field and a click source: every click is forwarded to clickDone,
		// which opens the confirmation dialog.
		view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText' and method 'clickDone'");
		target.titleRightText = (android.widget.TextView) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View view) {
				target.clickDone();
			}
		});
		view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText' and method 'clickBack'");
		target.titleLeftText = (android.widget.TextView) view;
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(
					android.view.View view) {
				target.clickBack();
			}
		});
	}

	/**
	 * Nulls each of the eight fields assigned in inject; the click listeners set there stay
	 * attached to the views themselves.
	 */
	public static void reset(com.solrevo.hunpopo.task.activity.TaskListActivity target) {
		target.taskDetailList = null;
		target.titleName = null;
		target.titleRightImg = null;
		target.titleRightBtn = null;
		target.titleLeftImg = null;
		target.titleLeftBtn = null;
		target.titleRightText = null;
		target.titleLeftText = null;
	}
}
