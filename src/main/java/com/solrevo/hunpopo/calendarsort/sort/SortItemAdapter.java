/*
 * Binds a flat list of provider groups into a category task list in which the parity of a group's
 * position decides its role. Groups that carry a task code come in pairs: an even date line, then
 * an odd task row. Groups without one are an even spacer and an odd show-or-hide toggle. Only task
 * rows have children: child 0 holds the buttons, and children 2 and up show posts. Button taps go
 * to the EventListener, while the toggle flips isHideCompletedTask and rebinds everything.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.registration.MyCustomDialog;

import java.text.ParseException;

/**
 * The tasks of one category (ExampleExpandableDataProvider): each task is a pair of groups, its
 * date line then its row; then a spacer and the row that shows or hides the done tasks, then the
 * done pairs. A task row opens to its buttons (done or undo, delete, edit) and its posts.
 */
class SortItemAdapter extends AbstractExpandableItemAdapter<SortItemAdapter.GroupHolder, SortItemAdapter.ChildHolder> {

    /**
     * Implemented by the hosting fragment; the positions passed are the group and child positions
     * captured when the row was bound.
     */
    interface EventListener {
        void onCompleteTask(int groupPosition);

        void onDeletGroup(int groupPosition);

        void onEditTask(int groupPosition);

        void onGoFeedActivity(int groupPosition, int childPosition);
    }

    private final AbstractExpandableDataProvider mProvider;
    private final Context context;
    private final EventListener mEventListener;
    /**
     * Starts true, so done tasks stay hidden until the toggle row is tapped.
     */
    private boolean isHideCompletedTask = true;

    SortItemAdapter(AbstractExpandableDataProvider provider, Context context, EventListener listener) {
        mProvider = provider;
        this.context = context;
        mEventListener = listener;
        setHasStableIds(true);
    }

    /**
     * A non-null task code marks a task date line or task row; spacer and toggle groups are those
     * where it is null.
     */
    private boolean isTask(int groupPosition) {
        return mProvider.getGroupItem(groupPosition).getTaskCode() != null;
    }

    /**
     * Native state "3" means done; state "2", checked when binding the date line, marks the task
     * as overdue.
     */
    private boolean isDone(int groupPosition) {
        return "3".equals(mProvider.getGroupItem(groupPosition).getNativeState());
    }

    @Override
    public int getGroupCount() {
        return mProvider.getGroupCount();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Only odd task groups, the task rows, report children. For a pair at groups 4 and 5,
        // group 4 gives 0 and group 5 gives the provider's count.
        return isTask(groupPosition) && groupPosition % 2 == 1 ? mProvider.getChildCount(groupPosition) : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the provider and must be stable and unique, since setHasStableIds(true)
        // was set in the constructor.
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    @Override
    public GroupHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_group, parent, false));
    }

    @Override
    public ChildHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_draggable, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupHolder holder, int groupPosition, int viewType) {
        AbstractExpandableDataProvider.GroupData item = mProvider.getGroupItem(groupPosition);
        TextView text = holder.text;
        // Holders are recycled across roles, so click handling, strike-through, visibility and
        // height are reset before each bind.
        text.setOnClickListener(null);
        text.setClickable(false);
        text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // While the flag is set, a done task's date line and row are both hidden with GONE and a
        // zero height.
        if (isTask(groupPosition) && isDone(groupPosition) && isHideCompletedTask) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().height = 0;
        } else if (!isTask(groupPosition)) {
            if (groupPosition % 2 == 0) {
                text.setText("");
            } else {
                // When hidden, the text reads "view N completed tasks" with N half of
                // getCompletedNo(), e.g. 6 gives 3; when shown, it reads "collapse completed
                // tasks".
                text.setText(isHideCompletedTask ? "查看" + mProvider.getCompletedNo() / 2 + "项已经完成的任务" : "收起已经完成的任务");
                text.setTextColor(context.getResources().getColor(R.color.main_pink));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flipping the flag and rebinding every group is what shows or hides all
                        // done pairs.
                        isHideCompletedTask = !isHideCompletedTask;
                        notifyDataSetChanged();
                    }
                });
            }
        } else if (groupPosition % 2 == 0) {
            String date = item.getPlanFinishDate();
            try {
                // A missing or malformed date shows as an empty string instead of failing the
                // bind.
                date = DateUtils.getFormatDate(date);
            } catch (ParseException e) {
                date = "";
            }
            // State "2" appends an expired label after the date.
            text.setText("2".equals(item.getNativeState()) ? date + "  已过期" : date);
            text.setTextColor(context.getResources().getColor(R.color.task_undone_text));
        } else {
            text.setText(item.getTaskName());
            // Done rows get the done color plus strike-through; open rows get the pink accent.
            text.setTextColor(context.getResources().getColor(isDone(groupPosition) ? R.color.task_done_text : R.color.main_pink));
            if (isDone(groupPosition)) {
                text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ChildHolder holder, final int groupPosition, final int childPosition, int viewType) {
        // Child 0 shows only the button bar, child 1 shows neither part, and children 2 and up
        // show only the post.
        holder.control.setVisibility(childPosition == 0 ? View.VISIBLE : View.GONE);
        holder.feed.setVisibility(childPosition >= 2 ? View.VISIBLE : View.GONE);
        if (childPosition == 0) {
            boolean done = isDone(groupPosition);
            // A done task shows a cancel label and icon instead of complete; either way the tap
            // goes to onCompleteTask.
            holder.completed.setText(done ? "取消" : "完成");
            holder.completedIcon.setBackgroundResource(done ? R.drawable.task_cancel : R.drawable.task_completed);
            // The listeners capture this bind's positions. They hold only until the next rebind,
            // which the fragments trigger with notifyDataSetChanged after completing or deleting.
            holder.complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onCompleteTask(groupPosition);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion needs confirmation. On yes, the provider drops the group first,
                    // then the listener collapses it and redraws.
                    new MyCustomDialog(context, R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务",
                            "删除任务后，将无法恢复", "是", "否", new MyCustomDialog.OnCustomDialogListener() {
                        @Override
                        public void doPositive() {
                            mProvider.deleteGroupItem(groupPosition);
                            mEventListener.onDeletGroup(groupPosition);
                        }

                        @Override
                        public void doNegative() {
                        }

                        @Override
                        public void doHasEdit(String num) {
                        }
                    }).show();
                }
            });
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onEditTask(groupPosition);
                }
            });
        } else if (childPosition >= 2) {
            AbstractExpandableDataProvider.ChildData post = mProvider.getChildItem(groupPosition, childPosition);
            holder.feedTitle.setText(post.getPostTitle());
            holder.feedContent.setText(post.getPostContent());
            // A null or empty image URL shows the grey launcher placeholder instead.
            if (post.getImgUrl() != null && post.getImgUrl().length() > 0) {
                holder.feedIcon.setImageURI(Uri.parse(post.getImgUrl()));
            } else {
                holder.feedIcon.setResource(R.mipmap.ic_launcher_gray);
            }
            holder.feed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onGoFeedActivity(groupPosition, childPosition);
                }
            });
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Only groups with children can open, so date lines, the spacer and the toggle never
        // expand.
        return getChildCount(groupPosition) > 0;
    }

    static class GroupHolder extends AbstractExpandableItemViewHolder {
        final TextView text;

        GroupHolder(View v) {
            super(v);
            text = (TextView) v.findViewById(R.id.sort_group_text);
        }
    }

    static class ChildHolder extends AbstractExpandableItemViewHolder {
        final View control;
        final View complete;
        final TextView completed;
        final View completedIcon;
        final View delete;
        final View edit;
        final View feed;
        final TextView feedTitle;
        final TextView feedContent;
        final MImageView feedIcon;

        ChildHolder(View v) {
            super(v);
            // The shared child layout has sections this adapter never uses; they are hidden once,
            // when the holder is created.
            v.findViewById(R.id.container).setVisibility(View.GONE);
            v.findViewById(R.id.ll_hot_feed).setVisibility(View.GONE);
            v.findViewById(R.id.rl_task_child_second).setVisibility(View.GONE);
            control = v.findViewById(R.id.fl_task_child_control_item);
            complete = v.findViewById(R.id.rl_task_completed);
            completed = (TextView) v.findViewById(R.id.tv_task_completed);
            completedIcon = v.findViewById(R.id.iv_one);
            delete = v.findViewById(R.id.rl_task_delte);
            edit = v.findViewById(R.id.rl_task_edit);
            feed = v.findViewById(R.id.fl_task_child_feed);
            feedTitle = (TextView) v.findViewById(R.id.tv_task_child_feed_title);
            feedContent = (TextView) v.findViewById(R.id.tv_task_child_feed_content);
            feedIcon = (MImageView) v.findViewById(R.id.tv_task_child_feed_user_icon);
        }
    }
}
