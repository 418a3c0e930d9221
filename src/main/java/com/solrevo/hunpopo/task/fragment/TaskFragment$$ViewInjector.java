/*
 * Binds the views of the task screen's layout into the fragment's fields, wires two click
 * handlers, and later clears those fields again. inject looks up each id in the given source,
 * casts the result to the field's widget type and stores it on the target. reset sets the same
 * fields back to null. inject must run after the layout is inflated and before any field is read,
 * and reset pairs with it when the view is torn down.
 */
package com.solrevo.hunpopo.task.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.custom.progress.ArcProgress;
import com.solrevo.hunpopo.custom.progress.DonutProgress;
import com.solrevo.hunpopo.custom.progress.DonutReverseProgress;

// Generated code from Butter Knife. Do not modify!
public class TaskFragment$$ViewInjector {
  /**
   * The source is the inflated root view that the finder searches. Each lookup reuses the one
   * local variable, so only the cast and the assignment tie a view to its field. A layout view of
   * a different class than its field makes the cast throw ClassCastException. A missing id makes
   * findRequiredView fail with the quoted description naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.task.fragment.TaskFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
    target.titleRightImg = (ImageView) view;
    // This view both fills a field and gets a click listener. The listener captures the final
    // target and calls its method on every tap, ignoring the clicked view.
    view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn' and method 'clickRightBtn'");
    target.titleRightBtn = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickRightBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg'");
    target.titleLeftImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn'");
    target.titleLeftBtn = (FrameLayout) view;
    // This follows the same pattern as the title button: taps on the arc progress go to the
    // target's time handler.
    view = finder.findRequiredView(source, R.id.task_time_pro, "field 'taskTimePro' and method 'clickTimePro'");
    target.taskTimePro = (ArcProgress) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickTimePro();
        }
      });
    view = finder.findRequiredView(source, R.id.task_day_num, "field 'taskDayNum'");
    target.taskDayNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.target_day, "field 'targetDay'");
    target.targetDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.target_percent, "field 'targetPercent'");
    target.targetPercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_undone_pro, "field 'totalUndonePro'");
    target.totalUndonePro = (DonutProgress) view;
    view = finder.findRequiredView(source, R.id.task_total_undone, "field 'taskTotalUndone'");
    target.taskTotalUndone = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_done_pro, "field 'totalDonePro'");
    target.totalDonePro = (DonutReverseProgress) view;
    view = finder.findRequiredView(source, R.id.task_total_done, "field 'taskTotalDone'");
    target.taskTotalDone = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_hint_layout, "field 'dayHintLayout'");
    target.dayHintLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.day_layout, "field 'dayLayout'");
    target.dayLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.task_frag_redaydo_hint, "field 'taskFragRedaydoHint'");
    target.taskFragRedaydoHint = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.task_frag_undo_hint, "field 'taskFragUndoHint'");
    target.taskFragUndoHint = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.redaydo_count, "field 'redaydoCount'");
    target.redaydoCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.undo_count, "field 'undoCount'");
    target.undoCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.redaydo_interval, "field 'redaydoInterval'");
    target.redaydoInterval = (TextView) view;
    view = finder.findRequiredView(source, R.id.undo_interval, "field 'undoInterval'");
    target.undoInterval = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned, 21 in all, so the fragment holds no references to a
   * destroyed view tree. The click listeners set in inject stay attached to the views themselves.
   */
  public static void reset(com.solrevo.hunpopo.task.fragment.TaskFragment target) {
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightBtn = null;
    target.titleLeftImg = null;
    target.titleLeftBtn = null;
    target.taskTimePro = null;
    target.taskDayNum = null;
    target.targetDay = null;
    target.targetPercent = null;
    target.totalUndonePro = null;
    target.taskTotalUndone = null;
    target.totalDonePro = null;
    target.taskTotalDone = null;
    target.dayHintLayout = null;
    target.dayLayout = null;
    target.taskFragRedaydoHint = null;
    target.taskFragUndoHint = null;
    target.redaydoCount = null;
    target.undoCount = null;
    target.redaydoInterval = null;
    target.undoInterval = null;
  }
}
