/*
 * Turns a list of task groups held by an AbstractExpandableDataProvider into an expandable
 * RecyclerView whose rows can be dragged, swiped and expanded through the advrecyclerview library.
 * Group positions fall into zones worked out only from provider counters: uncompleted tasks before
 * getUnCompletedNo(), a completed-count header at that index, completed tasks after it, a title
 * row for gone tasks, the gone tasks, and a last feed group when feed posts exist. View types,
 * child counts, drag checks, swipe results and binding all recompute these zones on each call.
 * Taps go to a caller-supplied EventListener, while nested SwipeResultAction classes edit the
 * provider and notify the expandable item manager. The zone arithmetic reads footViewSize, which
 * only getGroupCount refreshes.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionRemoveItem;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableSwipeableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;
import com.mbase.monch.utils.StringUtils;
import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.TaskSortOne;
import com.solrevo.hunpopo.registration.MyCustomDialog;

import java.text.ParseException;
import java.util.List;

/**
 * One adapter serves the expandable, draggable and swipeable contracts, so the library asks it for
 * counts, ids, view types, binding, hit tests and swipe results. Every answer is read from
 * mProvider at call time, and the adapter keeps no copy of the rows.
 */
class DateExpandableDraggableSwipeableItemAdapter
        extends AbstractExpandableItemAdapter<DateExpandableDraggableSwipeableItemAdapter.MyGroupViewHolder, DateExpandableDraggableSwipeableItemAdapter.MyChildViewHolder>
        implements ExpandableDraggableItemAdapter<DateExpandableDraggableSwipeableItemAdapter.MyGroupViewHolder, DateExpandableDraggableSwipeableItemAdapter.MyChildViewHolder>
        , ExpandableSwipeableItemAdapter<DateExpandableDraggableSwipeableItemAdapter.MyGroupViewHolder, DateExpandableDraggableSwipeableItemAdapter.MyChildViewHolder> {
    private static final String TAG = "MyEDSItemAdapter";
    /**
     * Turns flat adapter positions into packed group/child positions in groupOf, and receives the
     * collapse and change notifications that the swipe actions send.
     */
    private final RecyclerViewExpandableItemManager mExpandableItemManager;
    private View.OnClickListener mItemViewOnClickListener;
    private View.OnClickListener mSwipeableViewContainerOnClickListener;
    /**
     * The only store of rows. Moves, removals and pin flags are written back into it, and the
     * nested result actions reach it directly through their adapter reference.
     */
    private AbstractExpandableDataProvider mProvider;
    private EventListener mEventListener;
    private Context context;
    /**
     * Holds the delete confirmation most recently shown, so its positive and negative callbacks
     * can dismiss it.
     */
    private MyCustomDialog dialog;
    /**
     * 1 when the provider's feed list is non-null (even if empty), else 0. It is set only inside
     * getGroupCount, so view-type, child-count, drag and bind arithmetic use whatever value the
     * last getGroupCount call left.
     */
    private int footViewSize=0;
    /**
     * Starts true. While true, completed-task rows (between the header at getUnCompletedNo() and
     * the boundary t) are bound with their container GONE, and the header shows the
     * task_button_close icon.
     */
    private boolean isHideCompletedTask=true;
    private boolean isExpandedS=false;


    /**
     * Callbacks for taps, removals and pins. Each private on... helper below checks for a null
     * listener first, so with no listener set, taps run no callback.
     */
    public static interface EventListener {
        /**
         * pinned is true when the whole item view was tapped and false when the swipeable
         * container was tapped. In the second case v is the parent row's item view, not the
         * container.
         */
        void onItemViewClicked(View v, boolean pinned);

        void onGroupItemRemoved(int groupPosition);

        void onChildItemRemoved(int groupPosition, int childPosition);

        void onGroupItemPinned(int groupPosition);

        void onChildItemPinned(int groupPosition, int childPosition);

        void onCompleteTask(int groupPosition);//完成任务

        void onEditTask(int groupPosition);

        void onDeletGroup(int groupPosition);

        void onNextGroup(int groupPosition);

        void onOpenCompletedTask(View view);

        void onGoFeedActivity(int groupPosition,int childPosition);
    }

    /**
     * The two click listeners are built once here and reused by every bound row, so binding does
     * not create them again for each item.
     */
    public DateExpandableDraggableSwipeableItemAdapter(RecyclerViewExpandableItemManager expandableItemManager,
                                                   AbstractExpandableDataProvider dataProvider, Context context) {

        mExpandableItemManager = expandableItemManager;
        mProvider = dataProvider;
        this.context=context;
        mItemViewOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(v);
            }
        };

        mSwipeableViewContainerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSwipeableViewContainerClick(v);
            }
        };

        // ExpandableItemAdapter, ExpandableDraggableItemAdapter, and ExpandableSwipeableItemAdapter require stable ID for proper
        // functioning.
        setHasStableIds(true);
    }

    private void onItemViewClick(View v) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(v, true); // true --- pinned
        }
    }
    /**
     * v is the completed_task_num_group frame of the header row. This adapter does not flip
     * isHideCompletedTask here; the caller has to call setIsHideCompletedTask.
     */
    private void onOpenGroupButton(View v) {
        if (mEventListener != null) {
            mEventListener.onOpenCompletedTask(v);
        }
    }
    /**
     * Called from the delete dialog only after mProvider.deleteGroupItem has run, so the listener
     * sees the provider already changed.
     */
    private void onDeletGroup(int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onDeletGroup(groupPosition);
        }
    }
    private void onEditTask(int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onEditTask(groupPosition);
        }
    }
    private void onCompleteTask(int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onCompleteTask(groupPosition);
        }
    }
    /**
     * The position passed in is the one captured when the row was bound, not one looked up at tap
     * time.
     */
    private void onNextGroup(int groupPosition) {
        if (mEventListener != null) {
            mEventListener.onNextGroup(groupPosition);
        }
    }
    private void onGoFeedActivity(int groupPosition,int childPosition) {
        if (mEventListener != null) {
            mEventListener.onGoFeedActivity(groupPosition, childPosition);
        }
    }

    /**
     * The group of a bound row at its place in the list now, or -1 when the row has left it.
     */
    private int groupOf(MyChildViewHolder holder) {
        return RecyclerViewExpandableItemManager.getPackedPositionGroup(mExpandableItemManager.getExpandablePosition(holder.getAdapterPosition()));
    }

    /**
     * getParentViewHolderItemView climbs from the tapped container to its row's item view, so both
     * click paths report the same kind of view.
     */
    private void onSwipeableViewContainerClick(View v) {
        if (mEventListener != null) {
            mEventListener.onItemViewClicked(RecyclerViewAdapterUtils.getParentViewHolderItemView(v), false); // false --- not pinned
        }
    }

    /**
     * Refreshes footViewSize as a side effect before answering. A null feed list gives 0 and any
     * non-null list, even an empty one, gives 1. The count itself is the provider's and includes
     * the header, title and feed groups.
     */
    @Override
    public int getGroupCount() {
        if(mProvider.getFeedPosts()==null){
            footViewSize=0;
        }else{
            footViewSize=1;
        }
        return mProvider.getGroupCount();
    }

    /**
     * Example with 10 groups, getUnCompletedNo() 3, getGoneTaskNo() 2, footViewSize 1 and 4 feed
     * posts. Group 9 has 4 children (the posts), group 3 (header) and group 10-2-1-1 = 6 (gone
     * title) have 0, and every other group uses the provider's own count.
     */
    @Override
    public int getChildCount(int groupPosition) {
        if(mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1){
            return mProvider.getFeedPosts().size();
        }else if(groupPosition==mProvider.getUnCompletedNo()||(mProvider.getGoneTaskNo()!=0&&groupPosition==mProvider.getGroupCount()-mProvider.getGoneTaskNo()-1-footViewSize)){
            return 0;

        }else{
            return mProvider.getChildCount(groupPosition);
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return unique value within all group items.
        return mProvider.getGroupItem(groupPosition).getGroupId();
    }

    /**
     * The feed group numbers its children by index, which is unique within that group. A null
     * child item gets id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return unique value within the group.
        if(mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1){
            return   childPosition;
        }
        return (mProvider.getChildItem(groupPosition, childPosition) == null)
                ? 0 : mProvider.getChildItem(groupPosition, childPosition).getChildId();
    }

    /**
     * Example with n = 10, num = 3, gone = 2, footViewSize 1 and feeds present. Group 9 is type 5,
     * group 3 type 2, group 6 = 10-2-1-1 type 3, groups 7 and 8 type 4, and the rest type 0. With
     * gone = 0, every group except the header and the feed group is type 0.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        final int num=mProvider.getUnCompletedNo();
        final int n=mProvider.getGroupCount();
        if(mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1){
            return 5;
        }
        // The feed check runs first and the header check second. If num happened to equal the
        // boundary index, the group would still be type 2.
        if(groupPosition==num){
            return 2;
        }
        else if(mProvider.getGoneTaskNo()!=0&&groupPosition>n-mProvider.getGoneTaskNo()-1-footViewSize){
            return 4;
        }
        else if(mProvider.getGoneTaskNo()!=0&&groupPosition==n-mProvider.getGoneTaskNo()-1-footViewSize){
            return 3;
        }
        else {
            return 0;
        }
    }
    /**
     * Type 3 marks feed posts, and otherwise only child positions 0 and 1 get their own types.
     * Binding tests childPosition directly, so children 2 and 3 share type 0 with the plain rows.
     */
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        if(mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1){
            return 3;
        }else if(childPosition==0){
            return 1;
        }else if(childPosition==1){
            return 2;
        }
        return 0;
    }

    /**
     * All branches inflate the same layout and differ only in holder class. Types 0 and 4 get the
     * base group holder, types 1, 2 and 5 get MyWhiteGroupViewHolder, and type 3 (and any other
     * value) gets MyDataGroupViewHolder.
     */
    @Override
    public MyGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        MyGroupViewHolder vh;
        if (viewType == 0||viewType == 4) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_group_item_draggable_date, parent, false);
            vh = new MyGroupViewHolder(v);
        } else if(viewType == 1){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_group_item_draggable_date, parent, false);
            vh = new MyWhiteGroupViewHolder(v);
        }else if(viewType == 2){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_group_item_draggable_date, parent, false);
            vh = new MyWhiteGroupViewHolder(v);
        }else if(viewType == 5){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_group_item_draggable_date, parent, false);
            vh = new MyWhiteGroupViewHolder(v);
        }
        else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.list_group_item_draggable_date, parent, false);
            vh = new MyDataGroupViewHolder(v);
        }
        return vh;
    }

    /**
     * A single layout and holder class serve every child type, and onBindChildViewHolder chooses
     * which section of it is visible.
     */
    @Override
    public MyChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_draggable, parent, false);

        return new MyChildViewHolder(v);
    }

    /**
     * Each branch sets the visibility of every section it uses, because holders are recycled
     * between row kinds and would otherwise keep another kind's frames showing.
     */
    @Override
    public void onBindGroupViewHolder(MyGroupViewHolder holder, int groupPosition, int viewType) {

        final int num=mProvider.getUnCompletedNo();
        final int  toalnum =mProvider.getGroupCount();
        // t is the gone-title index when gone tasks exist. Otherwise it is the feed group's index
        // when a feed list exists, or the group count. Completed tasks are the groups strictly
        // between num and t: with total 10, num 3, gone 2 and footViewSize 1, t = 6 and groups 4
        // and 5 are completed.
        final int t;
        if(mProvider.getGoneTaskNo()!=0){
            t=toalnum-mProvider.getGoneTaskNo()-1-footViewSize;
        }else{
            if(mProvider.getFeedPosts()!=null) {
                t=toalnum-1;
            }else{
                t=toalnum;
            }

        }
        // The gone-title row shows only the uncomplete-title frame, with the date, gone-date and
        // completed-count frames hidden.
        if(viewType == 3&&mProvider.getGoneTaskNo()!=0&&groupPosition==t){
            holder.mContainer.setVisibility(View.VISIBLE);
            holder.ll_hot_feed.setVisibility(View.GONE);
                if(mProvider.getGoneTaskNo() == 0){
                    holder.fl_task_group_uncomplete_title.setVisibility(View.GONE);
                    holder.fl_task_group_date.setVisibility(View.GONE);
                    holder.fl_task_group_date_gone.setVisibility(View.GONE);
                    holder.completed_task_num_group.setVisibility(View.GONE);
                }else {
                    holder.fl_task_group_uncomplete_title.setVisibility(View.VISIBLE);
                    holder.fl_task_group_date.setVisibility(View.GONE);
                    holder.fl_task_group_date_gone.setVisibility(View.GONE);
                    holder.completed_task_num_group.setVisibility(View.GONE);
                }
            }
            else if(viewType == 5&&mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1){
            // The feed header hides the task container and shows ll_hot_feed, which holds the feed
            // title.
            holder.mContainer.setVisibility(View.GONE);
            holder.ll_hot_feed.setVisibility(View.VISIBLE);
            // Clearing before inflating keeps a rebound holder from piling up one title view per
            // bind.
            holder.ll_hot_feed.removeAllViews();
            View vs=View.inflate(context,R.layout.item_hot_feed_title,null);
            holder.ll_hot_feed.addView(vs);
        }
        else if(viewType == 4&&groupPosition>t){
            // A gone-task row shows the gone-date frame.
            holder.mContainer.setVisibility(View.VISIBLE);
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.fl_task_group_uncomplete_title.setVisibility(View.GONE);
            holder.fl_task_group_date.setVisibility(View.GONE);
            holder.fl_task_group_date_gone.setVisibility(View.VISIBLE);
            holder.completed_task_num_group.setVisibility(View.GONE);
            // setFlags(0) replaces every paint flag, which also clears a strike-through left by a
            // recycled completed-task holder.
            holder.tv_task_group_name_date.getPaint().setFlags(0);
            // The raiders icon shows only when the group has more than one child. INVISIBLE keeps
            // its space so the row layout does not shift.
            if(mProvider.getChildCount(groupPosition) > 1){
                holder.task_raiders_date_gone.setVisibility(View.VISIBLE);
            }else{
                holder.task_raiders_date_gone.setVisibility(View.INVISIBLE);
            }
            final AbstractExpandableDataProvider.GroupData item = mProvider.getGroupItem(groupPosition);
            final int dragState = holder.getDragStateFlags();
            final int expandState = holder.getExpandStateFlags();
            final int swipeState = holder.getSwipeStateFlags();
            holder.itemView.setOnClickListener(mItemViewOnClickListener);

            // The name is written only when non-empty, so a missing name leaves the text from the
            // holder's earlier bind in place.
            if (item!=null&&item.getTaskName()!=null&&item.getTaskName().length()!=0){
                holder.tv_task_group_name_date_gone.setText(item.getTaskName());
            }
            // When any drag, expand or swipe state changed, the expand flags are overwritten with
            // STATE_FLAG_IS_EXPANDED alone, not combined with the existing bits.
            if((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0 ||
                    (expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0 ||
                    (swipeState & Swipeable.STATE_FLAG_IS_UPDATED) != 0) {
                holder.setExpandStateFlags(Expandable.STATE_FLAG_IS_EXPANDED);

            }
            // DateUtils.getFormatDate may throw ParseException. The trace is printed and the date
            // text is left as it was.
            if (item!=null&&item.getPlanFinishDate()!=null&&item.getPlanFinishDate().length()!=0) {
                try {
                    holder.tv_task_group_date_date_gone.setText(DateUtils.getFormatDate(item.getPlanFinishDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // A pinned group is bound slid fully out to the left, and an unpinned one at rest (0).
            // This reads item even when the earlier null checks failed.
            holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? Swipeable.OUTSIDE_OF_THE_WINDOW_LEFT : 0);
        }
        else if (viewType ==2&&groupPosition==num){
            // The header row between uncompleted and completed tasks.
            holder.mContainer.setVisibility(View.VISIBLE);
            holder.ll_hot_feed.setVisibility(View.GONE);
            // With no completed tasks the header shows nothing, but the row stays in the list.
            if(mProvider.getCompletedNo() == 0){
                holder.fl_task_group_uncomplete_title.setVisibility(View.GONE);
                holder.fl_task_group_date.setVisibility(View.GONE);
                holder.fl_task_group_date_gone.setVisibility(View.GONE);
                holder.completed_task_num_group.setVisibility(View.GONE);
            }else {
                holder.fl_task_group_uncomplete_title.setVisibility(View.GONE);
                holder.fl_task_group_date.setVisibility(View.GONE);
                holder.fl_task_group_date_gone.setVisibility(View.GONE);
                holder.completed_task_num_group.setVisibility(View.VISIBLE);
                // The label includes getCompletedNo(), so it changes only when the row is rebound
                // after the count changes.
                holder.tv_commpeted_task_num.setText("查看"+mProvider.getCompletedNo()+"项已经完成的任务");
                // View.setBackground exists only from API 16 (JELLY_BEAN), so on older devices the
                // toggle icon is left unchanged.
                if(isHideCompletedTask){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.iv_commpeted_image.setBackground( context.getResources().getDrawable(R.drawable.task_button_close));
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.iv_commpeted_image.setBackground( context.getResources().getDrawable(R.drawable.task_button_open));
                    }
                }
                // A new listener is attached on every bind of a non-empty header.
                holder.completed_task_num_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOpenGroupButton(v);
                    }
                });

            }
        }else if (viewType ==0){
            // Task rows, both uncompleted and completed, are bound here.
            holder.mContainer.setVisibility(View.VISIBLE);
            holder.ll_hot_feed.setVisibility(View.GONE);
            // While completed tasks are hidden, their groups keep their positions but their
            // containers are GONE.
            if(isHideCompletedTask&&groupPosition>num&&groupPosition<t){
                holder.mContainer.setVisibility(View.GONE);
            }else{
                holder.mContainer.setVisibility(View.VISIBLE);
                holder.fl_task_group_uncomplete_title.setVisibility(View.GONE);
                holder.fl_task_group_date_gone.setVisibility(View.GONE);
                holder.fl_task_group_date.setVisibility(View.VISIBLE);
                holder.completed_task_num_group.setVisibility(View.GONE);
                if(groupPosition>num&&groupPosition<t){
                    // setFlags replaces all of the paint's flags with strike-through alone, which
                    // marks the row as completed.
                    holder.tv_task_group_name_date.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    if(mProvider.getChildCount(groupPosition) > 1){
                        holder.task_raiders_date.setVisibility(View.VISIBLE);
                    }else{
                        holder.task_raiders_date.setVisibility(View.INVISIBLE);
                    }
                    final AbstractExpandableDataProvider.GroupData item = mProvider.getGroupItem(groupPosition);
                    final int dragState = holder.getDragStateFlags();
                    final int expandState = holder.getExpandStateFlags();
                    final int swipeState = holder.getSwipeStateFlags();
                    holder.itemView.setOnClickListener(mItemViewOnClickListener);

                    if (item!=null&&item.getTaskName()!=null&&item.getTaskName().length()!=0){
                        holder.tv_task_group_name_date.setText(item.getTaskName());
                    }
                    // Same overwrite of the expand flags as in the gone-task branch: any updated
                    // state leaves only STATE_FLAG_IS_EXPANDED set.
                    if((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0 ||
                            (expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0 ||
                            (swipeState & Swipeable.STATE_FLAG_IS_UPDATED) != 0) {
                        holder.setExpandStateFlags(Expandable.STATE_FLAG_IS_EXPANDED);

                    }
                    holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? Swipeable.OUTSIDE_OF_THE_WINDOW_LEFT : 0);
                }else{
                    // Uncompleted tasks clear every paint flag, removing any strike-through from a
                    // recycled holder.
                    holder.tv_task_group_name_date.getPaint().setFlags(0);
                    if(mProvider.getChildCount(groupPosition) > 1){
                        holder.task_raiders_date.setVisibility(View.VISIBLE);
                    }else{
                        holder.task_raiders_date.setVisibility(View.INVISIBLE);
                    }
                    final AbstractExpandableDataProvider.GroupData item = mProvider.getGroupItem(groupPosition);
                    final int dragState = holder.getDragStateFlags();
                    final int expandState = holder.getExpandStateFlags();
                    final int swipeState = holder.getSwipeStateFlags();
                    holder.itemView.setOnClickListener(mItemViewOnClickListener);

                    if (item!=null&&item.getTaskName()!=null&&item.getTaskName().length()!=0){
                        holder.tv_task_group_name_date.setText(item.getTaskName());
                    }
                    if((dragState & Draggable.STATE_FLAG_IS_UPDATED) != 0 ||
                            (expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0 ||
                            (swipeState & Swipeable.STATE_FLAG_IS_UPDATED) != 0) {
                        holder.setExpandStateFlags(Expandable.STATE_FLAG_IS_EXPANDED);

                    }
                    holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? Swipeable.OUTSIDE_OF_THE_WINDOW_LEFT : 0);
                }

            }
        }else{
            // Any type whose position does not match its zone, for example after the counters
            // changed without a rebind, is hidden entirely.
            holder.mContainer.setVisibility(View.GONE);
            holder.ll_hot_feed.setVisibility(View.GONE);
        }
    }

    /**
     * Sections are chosen first by the feed type and then by childPosition: 0 is the control row,
     * 1 the next-group row, 2 and 3 feed entries, and 4 or more plain rows. Every branch sets all
     * section visibilities for the same recycling reason as the group bind.
     */
    @Override
    public void onBindChildViewHolder(final MyChildViewHolder holder, final int groupPosition, final int childPosition, int viewType) {
        final int num=mProvider.getUnCompletedNo();
        final int  toalnum =mProvider.getGroupCount();
        // Same boundary t as in onBindGroupViewHolder, used to tell completed groups (num < group
        // < t) from others.
        final int t;
        if(mProvider.getGoneTaskNo()!=0){
            t=toalnum-mProvider.getGoneTaskNo()-1-footViewSize;
        }else{
            if(mProvider.getFeedPosts()!=null) {
                t=toalnum-1;
            }else{
                t=toalnum;
            }

        }
        // A feed post in the last group, read straight from getFeedPosts() by childPosition.
        if(viewType == 3){
            holder.fl_task_child_control_item.setVisibility(View.GONE);
            holder.rl_task_child_second.setVisibility(View.GONE);
            holder.fl_task_child_feed.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
            holder.ll_hot_feed.setVisibility(View.VISIBLE);
            final List<TaskSortOne.DataEntity.Feeds> posts = mProvider.getFeedPosts();
            // A click handler is attached only when the post has a non-empty id; otherwise the
            // row's old one is cleared.
            if(!StringUtils.isEmpty(posts.get(childPosition).getPostUmengId())){
                holder.ll_hot_feed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoFeedActivityUtil.goFeedActivity(context,posts.get(childPosition).getPostUmengId());
                    }
                });
            }else{
                holder.ll_hot_feed.setOnClickListener(null);
            }
            holder.tv_task_child_feed_title_footer.setText(posts.get(childPosition).getPostTitle());
            holder.tv_task_child_feed_content_footer.setText(posts.get(childPosition).getPostContent());
            // isBlank treats null, empty and whitespace-only URLs the same, and each of these
            // shows the gray launcher icon.
            if (!org.apache.commons.lang3.StringUtils.isBlank(posts.get(childPosition).getImgUrl())) {
               Uri uri =  Uri.parse(posts.get(childPosition).getImgUrl());
                holder.tv_task_child_feed_user_icon_footer.setImageURI(uri);

            } else {
                holder.tv_task_child_feed_user_icon_footer.setResource(R.mipmap.ic_launcher_gray);
            }

        }
        else if(childPosition==0){
            // The control row offers complete, delete and edit buttons for its group.
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.fl_task_child_control_item.setVisibility(View.VISIBLE);
            holder.rl_task_child_second.setVisibility(View.GONE);
            holder.fl_task_child_feed.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
            // The frame's own click listener is removed, so only the three buttons inside it
            // react.
            holder.fl_task_child_control_item.setOnClickListener(null);
            // Completed groups get the task_cancel icon and label, and all others the
            // task_completed icon and label, so the same button undoes or performs completion.
            if(groupPosition>num&&groupPosition<t) {
                holder.tv_task_completed.setText("取消");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.iv_one.setBackground( context.getResources().getDrawable(R.drawable.task_cancel));
                }
            }else{
                holder.tv_task_completed.setText("完成");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.iv_one.setBackground( context.getResources().getDrawable(R.drawable.task_completed));
                }
            }
            // The group is looked up when a button is tapped, as groups may have moved since the
            // bind. A row on its way out of the list has none (-1), and its taps do nothing.
            holder.rl_task_completed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int group = groupOf(holder);
                    if (group != -1) {
                        onCompleteTask(group);
                    }
                }
            });
            holder.rl_task_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int group = groupOf(holder);
                    if (group == -1) {
                        return;
                    }
                    // The group is fixed when the delete button is tapped, and the dialog confirms
                    // before anything changes.
                    dialog = new MyCustomDialog(context,R.style.Dialog_unblack, R.mipmap.dialog_cancle_icon, "是否要删除该任务", "删除任务后，将无法恢复", "是", "否",  new MyCustomDialog.OnCustomDialogListener() {
                        @Override
                        public void doPositive() {
                            // The provider is changed first and the listener told afterwards; this
                            // adapter sends no notify call itself, so refreshing the list is left
                            // to the listener.
                            mProvider.deleteGroupItem(group);
                            onDeletGroup(group);
                            dialog.dismiss();
                        }

                        @Override
                        public void doNegative() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doHasEdit(String phone) {

                        }
                    });
                    dialog.show();


                }
            });
            holder.rl_task_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int group = groupOf(holder);
                    if (group != -1) {
                        onEditTask(group);
                    }
                }
            });

        }
        else if(childPosition==1){
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.fl_task_child_control_item.setVisibility(View.GONE);
            holder.rl_task_child_second.setVisibility(View.VISIBLE);
            holder.fl_task_child_feed.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
            // Unlike the control row's buttons, this uses the group position captured at bind
            // time, so a group moved since then passes its old position.
            holder.tv_task_child_next_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextGroup(groupPosition);
                }
            });
        }else if(childPosition==2){
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.fl_task_child_control_item.setVisibility(View.GONE);
            holder.rl_task_child_second.setVisibility(View.GONE);
            holder.fl_task_child_feed.setVisibility(View.VISIBLE);
            holder.mContainer.setVisibility(View.GONE);
            // Child 2 is a feed entry from the provider. Title and content are written only when
            // non-null, otherwise the recycled text stays.
            final AbstractExpandableDataProvider.ChildData item = mProvider.getChildItem(groupPosition, childPosition);
            // set text
            if(item!=null&&item.getPostContent()!=null){
                holder.tv_task_child_feed_content.setText(item.getPostContent());
            }
            if(item!=null&&item.getPostTitle()!=null){
                holder.tv_task_child_feed_title.setText(item.getPostTitle());
            }
            if (item!=null&&item.getImgUrl() != null&& !org.apache.commons.lang3.StringUtils.isBlank(item.getImgUrl())) {
                Uri uri =  Uri.parse(item.getImgUrl());
                holder.tv_task_child_feed_user_icon.setImageURI(uri);
            } else {
                holder.tv_task_child_feed_user_icon.setResource(R.mipmap.ic_launcher_gray);
            }
            // The tap reports the bind-time group and child positions to onGoFeedActivity.
            holder.fl_task_child_feed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGoFeedActivity(groupPosition,childPosition);
                }
            });
        }else if(childPosition==3){
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.fl_task_child_control_item.setVisibility(View.GONE);
            holder.rl_task_child_second.setVisibility(View.GONE);
            holder.fl_task_child_feed.setVisibility(View.VISIBLE);
            holder.mContainer.setVisibility(View.GONE);
            // Child 3 is bound exactly like child 2, from its own child item.
            final AbstractExpandableDataProvider.ChildData item = mProvider.getChildItem(groupPosition, childPosition);
            // set text
            if(item!=null&&item.getPostContent()!=null){
                holder.tv_task_child_feed_content.setText(item.getPostContent());
            }
            if(item!=null&&item.getPostTitle()!=null){
                holder.tv_task_child_feed_title.setText(item.getPostTitle());
            }
            if (item!=null&&item.getImgUrl() != null&& !org.apache.commons.lang3.StringUtils.isBlank(item.getImgUrl())) {
                Uri uri =  Uri.parse(item.getImgUrl());
                holder.tv_task_child_feed_user_icon.setImageURI(uri);
            } else {
                holder.tv_task_child_feed_user_icon.setResource(R.mipmap.ic_launcher_gray);
            }
            holder.fl_task_child_feed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGoFeedActivity(groupPosition,childPosition);
                }
            });
        }else{
            // Plain child rows. mContainer, the swipeable view, is hidden like the other sections,
            // and only mTextView's text and the click listeners are set.
            holder.ll_hot_feed.setVisibility(View.GONE);
            holder.mContainer.setVisibility(View.GONE);
            holder.fl_task_child_control_item.setVisibility(View.GONE);
            holder.rl_task_child_second.setVisibility(View.GONE);
            holder.fl_task_child_feed.setVisibility(View.GONE);
            final AbstractExpandableDataProvider.ChildData item = mProvider.getChildItem(groupPosition, childPosition);
            holder.itemView.setOnClickListener(mItemViewOnClickListener);
            holder.mContainer.setOnClickListener(mSwipeableViewContainerOnClickListener);

            // set text
            holder.mTextView.setText(item.getText());

            holder.getDragStateFlags();
            holder.getSwipeStateFlags();

            // Pinned children are bound slid out to the left, and others at rest.
            holder.setSwipeItemHorizontalSlideAmount(item.isPinned() ? Swipeable.OUTSIDE_OF_THE_WINDOW_LEFT : 0);
        }
    }

    /**
     * Expanding or collapsing is allowed for every touch except one on the drag handle, so the
     * same touch never both drags and toggles a group.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(MyGroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // check touch-point
        final View containerView = holder.mContainer;
        final View dragHandleView = holder.mDragHandle;

        // x and y are relative to the item view, so the container's left/top plus its translation,
        // rounded by adding 0.5 and truncating, moves them into container coordinates. Example:
        // left 16, translation 3.6 gives 16 + (int) 4.1 = 20.
        final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
        final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);
        return !ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
    }

    /**
     * The boundary row, the completed-count row and the feed group never start a drag: their
     * places follow from the counters. For other groups a drag starts only on the drag handle.
     */
    @Override
    public boolean onCheckGroupCanStartDrag(MyGroupViewHolder holder, int groupPosition, int x, int y) {
        // x, y --- relative from the itemView's top-left
        boolean isTask=false;
        // Here && binds tighter than ||, so the gone test applies only to the boundary comparison.
        // Example with total 10, gone 2, footViewSize 1, num 3 and feeds present: groups 6, 3 and
        // 9 never drag.
        if((mProvider.getGoneTaskNo()!=0)&&groupPosition==mProvider.getGroupCount()-mProvider.getGoneTaskNo()-1-footViewSize||groupPosition==mProvider.getUnCompletedNo()||(mProvider.getFeedPosts()!=null&&mProvider.getFeedPosts().size()!=0&&groupPosition==mProvider.getGroupCount()-1)){
            isTask=false;
        }else{
            final View containerView = holder.mContainer;
            final View dragHandleView = holder.mDragHandle;
            final int offsetX = containerView.getLeft() + (int) (ViewCompat.getTranslationX(containerView) + 0.5f);
            final int offsetY = containerView.getTop() + (int) (ViewCompat.getTranslationY(containerView) + 0.5f);
            isTask=ViewUtils.hitTest(dragHandleView, x - offsetX, y - offsetY);
        }
        return isTask;
    }

    /**
     * Every child touch counts as a drag start, which also makes the child swipe check below
     * refuse swipes.
     */
    @Override
    public boolean onCheckChildCanStartDrag(MyChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // x, y --- relative from the itemView's top-left
        return true;
    }

    @Override
    public ItemDraggableRange onGetGroupItemDraggableRange(MyGroupViewHolder holder, int groupPosition) {
        // no drag-sortable range specified
        return null;
    }

    @Override
    public ItemDraggableRange onGetChildItemDraggableRange(MyChildViewHolder holder, int groupPosition, int childPosition) {
        // no drag-sortable range specified
        return null;
    }

    /**
     * Only the provider's order changes. Zone counters are not adjusted here, so a group dragged
     * across a boundary takes the view type of its new position on the next bind.
     */
    @Override
    public void onMoveGroupItem(int fromGroupPosition, int toGroupPosition) {
        mProvider.moveGroupItem(fromGroupPosition, toGroupPosition);
    }

    /**
     * Children may move between groups, and the provider handles the change of both lists.
     */
    @Override
    public void onMoveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        mProvider.moveChildItem(fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition);
    }

    /**
     * The header, footer and feed rows (types 2, 3 and 5), and touches where a drag may start,
     * can not be swiped.
     */
    @Override
    public int onGetGroupItemSwipeReactionType(MyGroupViewHolder holder, int groupPosition, int x, int y) {
        // getGroupItemViewType reads footViewSize, so this relies on getGroupCount having
        // refreshed it. Types 0 and 4 swipe both ways unless the touch is on the drag handle.
        final int type = getGroupItemViewType(groupPosition);
        if (type == 2 || type == 3 || type == 5 || onCheckGroupCanStartDrag(holder, groupPosition, x, y)) {
            return Swipeable.REACTION_CAN_NOT_SWIPE_ANY;
        } else {
            return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
        }
    }

    /**
     * Because onCheckChildCanStartDrag returns true for every touch, this always returns
     * REACTION_CAN_NOT_SWIPE_ANY.
     */
    @Override
    public int onGetChildItemSwipeReactionType(MyChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        if (onCheckChildCanStartDrag(holder, groupPosition, childPosition, x, y)) {
            return Swipeable.REACTION_CAN_NOT_SWIPE_ANY;
        } else {
            return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
        }
    }

    @Override
    public void onSetGroupItemSwipeBackground(MyGroupViewHolder holder, int groupPosition, int type) {
        // Only the swipe-left background is handled. It clears every paint flag on mTextView,
        // which includes strike-through.
        switch (type) {
            // swipe left background
            case Swipeable.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                holder.mTextView.getPaint().setFlags(0);

                break;
            default:
                break;
        }

    }

    @Override
    public void onSetChildItemSwipeBackground(MyChildViewHolder holder, int groupPosition, int childPosition, int type) {
        // Any type other than neutral, left or right keeps bgResId at 0, and
        // setBackgroundResource(0) removes the background.
        int bgResId = 0;
        switch (type) {
            // neutral
            case Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                bgResId = R.drawable.bg_swipe_item_neutral;
                break;
            // swipe left
            case Swipeable.DRAWABLE_SWIPE_LEFT_BACKGROUND:
                bgResId = R.drawable.bg_swipe_item_left;
                break;
            // swipe right
            case Swipeable.DRAWABLE_SWIPE_RIGHT_BACKGROUND:
                bgResId = R.drawable.bg_swipe_item_right;
                break;
        }

        holder.itemView.setBackgroundResource(bgResId);
    }

    /**
     * Which directions act depends on the zone. With num 3 and t 6, group 4 (completed) is removed
     * by a left swipe and ignored on a right swipe, while group 1 is removed by a right swipe and
     * ignored on a left swipe. A null result means no post-swipe action is run.
     */
    @Override
    public SwipeResultAction onSwipeGroupItem(MyGroupViewHolder holder, int groupPosition, int result) {
        Log.d(TAG, "onSwipeGroupItem(groupPosition = " + groupPosition + ", result = " + result + ")");
        int num=mProvider.getUnCompletedNo();
        int toalnum =mProvider.getGroupCount();
        final int t;
        if(mProvider.getGoneTaskNo()!=0){
            t=toalnum-mProvider.getGoneTaskNo()-1-footViewSize;
        }else{
            if(mProvider.getFeedPosts()!=null) {
                t=toalnum-1;
            }else{
                t=toalnum;
            }
        }
        switch (result) {
            // swipe right --- remove
            case Swipeable.RESULT_SWIPED_RIGHT:
                if(groupPosition>num&&groupPosition<t){
                    return null;
                }
                return new GroupSwipeRightResultAction(this, groupPosition);

            // swipe left --- remove
            case Swipeable.RESULT_SWIPED_LEFT:
                if(groupPosition>num&&groupPosition<t){//需要删除的
                    return new GroupSwipeLeftResultAction(this, groupPosition);
                }else{
                    return null;
                }
            // other --- unpin
            default:
                // Any other result, such as a cancelled swipe, unpins the group when it still has
                // a position.
                if (groupPosition != -1) {
                    return new GroupUnpinResultAction(this, groupPosition);
                } else {
                    return null;
                }
        }
    }

    /**
     * Right swipes remove the child, left swipes pin it, and anything else unpins it when the
     * group still has a position.
     */
    @Override
    public SwipeResultAction onSwipeChildItem(MyChildViewHolder holder, int groupPosition, int childPosition, int result) {
        Log.d(TAG, "onSwipeChildItem(groupPosition = " + groupPosition + ", childPosition = " + childPosition + ", result = " + result + ")");

        switch (result) {
            // swipe right -- remove
            case Swipeable.RESULT_SWIPED_RIGHT:
                return new ChildSwipeRightResultAction(this, groupPosition, childPosition);
            // swipe left -- pin
            case Swipeable.RESULT_SWIPED_LEFT:
                return new ChildSwipeLeftResultAction(this, groupPosition, childPosition);
            // other -- unpin
            default:
                if (groupPosition != -1) {
                    return new ChildUnpinResultAction(this, groupPosition, childPosition);
                } else {
                    return null;
                }
        }
    }

    /**
     * Any group, including the header, title and feed groups, is accepted as a drop target.
     */
    @Override
    public boolean onCheckGroupCanDrop(int draggingGroupPosition, int dropGroupPosition) {
        return true;
    }

    @Override
    public boolean onCheckChildCanDrop(int draggingGroupPosition, int draggingChildPosition, int dropGroupPosition, int dropChildPosition) {
        return true;
    }

    /**
     * Drag start and finish do no work; the provider is updated step by step through
     * onMoveGroupItem and onMoveChildItem.
     */
    @Override
    public void onGroupDragStarted(int groupPosition) {
    }

    @Override
    public void onChildDragStarted(int groupPosition, int childPosition) {
    }

    @Override
    public void onGroupDragFinished(int fromGroupPosition, int toGroupPosition, boolean result) {
    }

    @Override
    public void onChildDragFinished(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition, boolean result) {
    }

    @Override
    public void onSwipeGroupItemStarted(MyGroupViewHolder holder, int groupPosition) {
    }

    @Override
    public void onSwipeChildItemStarted(MyChildViewHolder holder, int groupPosition, int childPosition) {
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    /**
     * Passing null turns off every callback, because each forwarding helper and result action
     * checks for null.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Flips hiding of completed tasks without any notify call, so bound rows keep their old look
     * until the caller triggers a rebind.
     */
    public void setIsHideCompletedTask(){
        isHideCompletedTask=!isHideCompletedTask;
    }
    public void setExpandedState(){
        isExpandedS=!isExpandedS;
    }

    /**
     * One holder base for both group and child rows. It looks up every view id once and lets
     * binding toggle sections instead of using separate layouts.
     */
    public abstract static class MyBaseViewHolder extends AbstractDraggableSwipeableItemViewHolder implements ExpandableItemViewHolder {
        /**
         * The expand state reported to the library lives only in this field.
         */
        private int mExpandStateFlags;
        public FrameLayout mContainer;
        public FrameLayout fl_task_group_uncomplete_title;
        public FrameLayout fl_task_group_date_gone;
        public FrameLayout fl_task_group;
        public FrameLayout fl_task_group_date;
        public FrameLayout fl_one;
        public FrameLayout fl_task_child_control_item;
        public FrameLayout completed_task_num_group;
        public LinearLayout ll_hot_feed;
        public View mDragHandle;
        public View v_data_line;
        public ImageView v_data_image_one;
        public ImageView v_data_image_two;
        public ImageView v_data_image_three;
        public ImageView task_raiders_date;
        public ImageView task_raiders_date_gone;
        public TextView mTextView;
        public TextView tv_commpeted_task_num;
        public TextView tv_task_group_name;
        public TextView tv_task_group_name_date;
        public TextView tv_task_group_date_date_gone;
        public TextView tv_task_group_name_date_gone;
        public TextView tv_data;
        public ImageView iv_commpeted_image;
        public ImageView task_raiders;

        /**
         * findViewById returns null for ids that are not in the inflated layout, so some fields
         * are null depending on whether a group or child layout was used.
         */
        public MyBaseViewHolder(View v) {
            super(v);
            mContainer = (FrameLayout) v.findViewById(R.id.container);
            fl_task_group_uncomplete_title = (FrameLayout) v.findViewById(R.id.fl_task_group_uncomplete_title);
            fl_task_group_date_gone = (FrameLayout) v.findViewById(R.id.fl_task_group_date_gone);
            fl_task_group = (FrameLayout) v.findViewById(R.id.fl_task_group);
            fl_task_group_date = (FrameLayout) v.findViewById(R.id.fl_task_group_date);
            fl_one = (FrameLayout) v.findViewById(R.id.fl_one);
            fl_task_child_control_item = (FrameLayout) v.findViewById(R.id.fl_task_child_control_item);
            completed_task_num_group = (FrameLayout) v.findViewById(R.id.completed_task_num_group);
            ll_hot_feed = (LinearLayout) v.findViewById(R.id.ll_hot_feed);
            mDragHandle = v.findViewById(R.id.drag_handle);
            v_data_line = v.findViewById(R.id.v_data_line);
            v_data_image_one=(ImageView)v.findViewById(R.id.v_data_image_one);
            v_data_image_two=(ImageView)v.findViewById(R.id.v_data_image_two);
            v_data_image_three=(ImageView)v.findViewById(R.id.v_data_image_three);
            task_raiders_date = (ImageView) v.findViewById(R.id.task_raiders_date);
            task_raiders_date_gone = (ImageView) v.findViewById(R.id.task_raiders_date_gone);
            // mTextView uses the platform id android.R.id.text1, so it is the view cleared by the
            // group swipe background and filled for plain children.
            mTextView = (TextView) v.findViewById(android.R.id.text1);
            tv_commpeted_task_num = (TextView) v.findViewById(R.id.tv_commpeted_task_num);
            tv_task_group_name = (TextView) v.findViewById(R.id.tv_task_group_name);
            tv_task_group_name_date = (TextView) v.findViewById(R.id.tv_task_group_name_date);
            tv_task_group_date_date_gone= (TextView) v.findViewById(R.id.tv_task_group_date_date_gone);
            tv_task_group_name_date_gone = (TextView) v.findViewById(R.id.tv_task_group_name_date_gone);
            tv_data = (TextView) v.findViewById(R.id.tv_data);
            iv_commpeted_image = (ImageView) v.findViewById(R.id.iv_commpeted_image);
            task_raiders = (ImageView) v.findViewById(R.id.task_raiders);
        }

        /**
         * The expand flags live only in this field. Binding may overwrite them, as in the branches
         * that set STATE_FLAG_IS_EXPANDED.
         */
        @Override
        public int getExpandStateFlags() {
            return mExpandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flag) {
            mExpandStateFlags = flag;
        }

        /**
         * The library slides this view for swipes, and it is also the view whose slide amount
         * binding sets to show pinned rows.
         */
        @Override
        public View getSwipeableContainerView() {
            return mContainer;
        }
    }

    /**
     * Base class for every group holder and the type used in the adapter's generic signatures.
     */
    public static class MyGroupViewHolder extends MyBaseViewHolder {

        public MyGroupViewHolder(View v) {
            super(v);
        }
    }
    /**
     * Adds nothing to its parent. It is created for view types 1, 2 and 5, so those rows recycle
     * only among themselves.
     */
    public static class MyWhiteGroupViewHolder extends MyGroupViewHolder {
        public MyWhiteGroupViewHolder(View v) {
            super(v);
        }
    }
    /**
     * Adds nothing to its parent. It is created for type 3 and any unlisted type.
     */
    public static class MyDataGroupViewHolder extends MyGroupViewHolder {
        public MyDataGroupViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Its fields are private, but the enclosing adapter may read them, as nested-class access
     * allows in Java.
     */
    public static class MyChildViewHolder extends MyBaseViewHolder {
        private FrameLayout fl_task_child_feed;
        private RelativeLayout rl_task_child_second;
        private TextView tv_task_child_next_group;
        private TextView tv_task_child_feed_title;
        private TextView tv_task_child_feed_title_footer;
        private TextView tv_task_child_feed_content;
        private TextView tv_task_child_feed_content_footer;
        private TextView tv_task_completed;
        private ImageView iv_one;
        private MImageView tv_task_child_feed_user_icon;
        private MImageView tv_task_child_feed_user_icon_footer;
        private RelativeLayout rl_task_completed;
        private RelativeLayout rl_task_delte;
        private RelativeLayout rl_task_edit;

        public MyChildViewHolder(View v) {
            super(v);
            fl_task_child_feed = (FrameLayout) v.findViewById(R.id.fl_task_child_feed);
            rl_task_child_second = (RelativeLayout) v.findViewById(R.id.rl_task_child_second);
            tv_task_child_next_group = (TextView) v.findViewById(R.id.tv_task_child_next_group);
            tv_task_child_feed_title = (TextView) v.findViewById(R.id.tv_task_child_feed_title);
            tv_task_child_feed_title_footer=(TextView) v.findViewById(R.id.tv_task_child_feed_title_footer);
            tv_task_child_feed_content = (TextView) v.findViewById(R.id.tv_task_child_feed_content);
            tv_task_child_feed_content_footer=(TextView) v.findViewById(R.id.tv_task_child_feed_content_footer);
            tv_task_completed=(TextView) v.findViewById(R.id.tv_task_completed);
            iv_one=(ImageView)v.findViewById(R.id.iv_one);
            tv_task_child_feed_user_icon = (MImageView) v.findViewById(R.id.tv_task_child_feed_user_icon);
            tv_task_child_feed_user_icon_footer=(MImageView) v.findViewById(R.id.tv_task_child_feed_user_icon_footer);
            rl_task_completed = (RelativeLayout) v.findViewById(R.id.rl_task_completed);
            rl_task_delte = (RelativeLayout) v.findViewById(R.id.rl_task_delte);
            rl_task_edit = (RelativeLayout) v.findViewById(R.id.rl_task_edit);
        }
    }


    /**
     * A default-result action that leaves the group in place and clears its pin.
     */
    private static class GroupUnpinResultAction extends SwipeResultActionDefault {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;

        GroupUnpinResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // mGroupPosition is the position captured at swipe time.
            final AbstractExpandableDataProvider.GroupData item = mAdapter.mProvider.getGroupItem(mGroupPosition);

            // The change is notified only when the pin flag actually flips, so an unpinned group
            // is not rebound.
            if (item.isPinned()) {
                item.setPinned(false);
                mAdapter.mExpandableItemManager.notifyGroupItemChanged(mGroupPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * A move-to-direction action that removes a completed group outright in onPerformAction.
     * mSetPinned is never set here.
     */
    private static class GroupSwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;
        private boolean mSetPinned;

        GroupSwipeLeftResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
                // The group is collapsed before removal, so the manager drops its expanded state
                // while the group still exists.
                mAdapter.mExpandableItemManager.collapseGroup(mGroupPosition);
                mAdapter.mProvider.removeGroupItem(mGroupPosition);
                // A full data-set change rebinds every row, so positions, zones and view types
                // after the removed group are recomputed from the provider.
                mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Removes a non-completed group, with the same collapse, remove and full-refresh order as the
     * left action. No EventListener callback is made.
     */
    private static class GroupSwipeRightResultAction extends SwipeResultActionRemoveItem {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;

        GroupSwipeRightResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();
            mAdapter.mExpandableItemManager.collapseGroup(mGroupPosition);
            mAdapter.mProvider.removeGroupItem(mGroupPosition);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Clears a child's pin and rebinds only that child when the flag changes.
     */
    private static class ChildUnpinResultAction extends SwipeResultActionDefault {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;
        private final int mChildPosition;

        ChildUnpinResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition, int childPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            final AbstractExpandableDataProvider.ChildData item = mAdapter.mProvider.getChildItem(mGroupPosition, mChildPosition);

            if (item.isPinned()) {
                item.setPinned(false);
                mAdapter.mExpandableItemManager.notifyChildItemChanged(mGroupPosition, mChildPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Pins a child. The listener is told only after the slide animation, and only if this action
     * actually changed the flag.
     */
    private static class ChildSwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;
        private final int mChildPosition;
        private boolean mSetPinned;

        ChildSwipeLeftResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition, int childPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            final AbstractExpandableDataProvider.ChildData item = mAdapter.mProvider.getChildItem(mGroupPosition, mChildPosition);

            if (!item.isPinned()) {
                item.setPinned(true);
                mAdapter.mExpandableItemManager.notifyChildItemChanged(mGroupPosition, mChildPosition);
                // Records that the pin came from this action, so an already pinned child does not
                // trigger onChildItemPinned again.
                mSetPinned = true;
            }
        }

        /**
         * onCleanUp runs after this and clears mAdapter, so the listener has to be reached here.
         */
        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();
            if (mSetPinned && mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onChildItemPinned(mGroupPosition, mChildPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Removes a child from the provider and the manager, then reports the removal after the slide
     * animation.
     */
    private static class ChildSwipeRightResultAction extends SwipeResultActionRemoveItem {
        private DateExpandableDraggableSwipeableItemAdapter mAdapter;
        private final int mGroupPosition;
        private final int mChildPosition;

        ChildSwipeRightResultAction(DateExpandableDraggableSwipeableItemAdapter adapter, int groupPosition, int childPosition) {
            mAdapter = adapter;
            mGroupPosition = groupPosition;
            mChildPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            // The provider is changed before the manager is notified, so the removal animation
            // sees the already reduced child count.
            mAdapter.mProvider.removeChildItem(mGroupPosition, mChildPosition);

            mAdapter.mExpandableItemManager.notifyChildItemRemoved(mGroupPosition, mChildPosition);
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            // Positions given to the listener are those from swipe time, and the child no longer
            // exists at them.
            if (mAdapter.mEventListener != null) {
                mAdapter.mEventListener.onChildItemRemoved(mGroupPosition, mChildPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Short private names that inherit the library's swipe constants; Draggable and Expandable
     * below do the same for drag and expand constants.
     */
    private interface Swipeable extends SwipeableItemConstants {
    }

    private interface Draggable extends DraggableItemConstants {
    }

    private interface Expandable extends ExpandableItemConstants {
    }
}
