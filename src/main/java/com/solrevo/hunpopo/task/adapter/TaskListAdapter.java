/*
 * Flattens a list of task groups into one RecyclerView sequence where each group takes a header
 * row followed by its item rows, as counted by the group's getItemCount. getItemViewType and
 * getMyItem both walk the groups, summing those counts, to map a flat position to a header or an
 * item. Item rows show done or undone from the item's states value; tapping the check button posts
 * a status change and, on success, marks the item done and calls the registered
 * TaskStatusListener. Tapping an item's title or arrow opens CustomeTaskActivity with the item's
 * fields as extras.
 */
package com.solrevo.hunpopo.task.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.mbase.monch.utils.StringUtils;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.TaskListBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.task.activity.CustomeTaskActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TaskListBean.DataEntity> mDataEntityList;
    private Context mContext;
    /**
     * View types: 0 for a group header row, 1 for a task item row.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;
    private TaskStatusListener taskStatusListener;
    /**
     * One request object is reused for every status post made by this adapter.
     */
    private BaseRequest request= new BaseRequest();
    public TaskListAdapter(List<TaskListBean.DataEntity> dataEntityList, Context context) {
        mDataEntityList = dataEntityList;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        //parent指一整个recycleView
        ItemViewHolder holder;
        // Both types share ItemViewHolder; header holders set only titleText and leave checkBtn
        // and taskGoImg null, so only item binding may touch those.
        if (viewType == TYPE_GROUP) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_item, parent, false);
            holder = new ItemViewHolder(view);
            holder.titleText = (TextView) view.findViewById(R.id.task_group_name);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item, parent, false);
            holder = new ItemViewHolder(view);
            holder.checkBtn = (ImageView) view.findViewById(R.id.item_check_btn);
            holder.titleText = (TextView) view.findViewById(R.id.task_item_name);
            holder.taskGoImg = (ImageView) view.findViewById(R.id.task_go_img);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Calling getItemViewType here, before CusListener is built, also fills in the group title
        // on items, which the listener later sends.
        final int itemViewType = getItemViewType(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (itemViewType == TYPE_GROUP) {
            // At a header position getMyItem returns the group itself, hence the DataEntity cast;
            // item positions are cast to ItmeEntity.
            final TaskListBean.DataEntity group = (TaskListBean.DataEntity) getMyItem(position);
            itemHolder.titleText.setText(group.getTaskName());
        } else {
            final TaskListBean.DataEntity.ItmeEntity taskItem = (TaskListBean.DataEntity.ItmeEntity) getMyItem(position);
            itemHolder.titleText.setText(taskItem.getTaskName());
            // A states value of "1" is drawn as undone; any other value is drawn as done.
            if(StringUtils.equals("1",taskItem.getStates())){
                itemHolder.checkBtn.setImageResource(R.mipmap.task_undone);
                itemHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.task_undone_text));
            }else{
                itemHolder.checkBtn.setImageResource(R.mipmap.task_done);
                itemHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.task_done_text));
            }
            // Listeners are set on every bind, replacing the ones left by the view's previous
            // item.
            itemHolder.checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editStatus(itemHolder, taskItem);
                }
            });
            // Carries the position at bind time into the activity extras.
            CusListener listener = new CusListener(taskItem, position);
            itemHolder.titleText.setOnClickListener(listener);
            itemHolder.taskGoImg.setOnClickListener(listener);

        }

    }
    /**
     * Always sends states "0", so this call only marks a task done.
     */
    private void editStatus(final ItemViewHolder itemHolder, final TaskListBean.DataEntity.ItmeEntity taskItem) {
        Params postParams = new Params();
        postParams.put("userId", (String)MySPUtils.get(mContext, "userId", "-1"));
        postParams.put("states", "0");
        postParams.put("taskCode",taskItem.getTaskCode());
        postParams.put("parentCode",taskItem.getTaskParent());
        postParams.put("taskName",taskItem.getTaskName());
        // A null relId is sent as the literal text "null" rather than being left out.
        if(taskItem.getRelId()==null){
            postParams.put("relId","null");
        }else{
            postParams.put("relId",taskItem.getRelId()+"");
        }
        request.post("http://203.0.113.10:8080/hunparapp/tools/task/eidtStatus", postParams, new TaskRequestCallback(mContext) {
            @Override
            protected void onComplete(ApiResult result) {
                super.onComplete(result);
                // The response JSON sits under "result" in the ApiResult and is parsed as a
                // TaskListBean, whose result code 0 means success.
                String json = (String) result.get("result");
                TaskListBean taskListBean = new Gson().fromJson(json, TaskListBean.class);
                switch (taskListBean.getResult()) {
                    case 0:
                        if (getMyItem(itemHolder.getAdapterPosition()) == taskItem) { // the row may show another task by now
                            itemHolder.checkBtn.setImageResource(R.mipmap.task_done);
                            itemHolder.titleText.setTextColor(mContext.getResources().getColor(R.color.task_done_text));
                            itemHolder.checkBtn.setOnClickListener(null);
                        }
                        // The model is updated even when the row was rebound, so the next bind of
                        // this item still shows it done.
                        taskItem.setStates("0");
                        if(taskStatusListener!=null){
                            taskStatusListener.doneStatus();
                        }
                        break;
                    default:
                        // Any nonzero code shows the returned message and leaves the item
                        // unchanged.
                        MyToastUtils.showShort(mContext, taskListBean.getResultMeg());
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Total rows over all groups; with groups counting 3 and 2, this returns 5. A null list
        // gives 0.
        int count = 0;
        if (null != mDataEntityList) {
            for (TaskListBean.DataEntity dataEntity : mDataEntityList) {
                count += dataEntity.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount;
        // Walks the groups, keeping the flat index where the current group starts; a position
        // equal to a start is a header. With counts 3 and 2, the starts are 0 and 3, so positions
        // 0 and 3 are headers and 1, 2 and 4 are items.
        int categroyFirstIndex = 0;
        if (null != mDataEntityList && position >= 0 && position <= getItemCount()) {
            for (TaskListBean.DataEntity dataEntity : mDataEntityList) {
                //group + item的数量
                itemCount = dataEntity.getItemCount();
                //每个group的第一个索引位置
                int categoryIndex = position - categroyFirstIndex;
                if (categoryIndex == 0) {
                    return TYPE_GROUP;
                } else {
                    //item的position跟group的title关联起来
                    if(dataEntity.getItme()!=null&&dataEntity.getItme().size()!=0){
                        for(TaskListBean.DataEntity.ItmeEntity itemEntity:dataEntity.getItme()){
                            itemEntity.setGroupTitle(dataEntity.getTaskName());
                        }
                    }
                }
                categroyFirstIndex += itemCount;
            }
        }
        // Any position that matches no group start falls through to the item type.
        return TYPE_ITEM;
    }

    private Object getMyItem(int position) {
        Object itemData = null;
        if (null != mDataEntityList && position >= 0 && position <= getItemCount()) {
            int itemCount;
            int categroyFirstIndex = 0;
            for (TaskListBean.DataEntity category : mDataEntityList) {
                itemCount = category.getItemCount();
                // categoryIndex is the offset inside this group; with counts 3 and 2, position 4
                // gives offset 4 in the first group (not below 3), then 1 in the second, returning
                // that group's getItem(1).
                int categoryIndex = position - categroyFirstIndex;
                if (categoryIndex < itemCount) {
                    itemData = category.getItem(categoryIndex);
                    break;
                }
                categroyFirstIndex += itemCount;

            }
        }
        // Null when the position lies past the last group.
        return itemData;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView checkBtn;
        private ImageView taskGoImg;
        public ItemViewHolder(View view) {
            super(view);
        }
    }
    /**
     * Opens the task detail screen for one item; it is built at bind time, so it sends the item
     * and position of that bind.
     */
    private class CusListener implements View.OnClickListener {
        private TaskListBean.DataEntity.ItmeEntity taskItem;
        private int position;

        private CusListener(TaskListBean.DataEntity.ItmeEntity mTaskItem, int mPosition) {
            taskItem = mTaskItem;
            position = mPosition;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, CustomeTaskActivity.class);
            intent.putExtra("title", taskItem.getTaskName());
            intent.putExtra("taskCode", taskItem.getTaskCode());
            intent.putExtra("position", position);
            intent.putExtra("classfiy", taskItem.getGroupTitle());
            intent.putExtra("status", taskItem.getStates());
            intent.putExtra("parentCode", taskItem.getTaskParent());
            intent.putExtra("taskName", taskItem.getTaskName());
            Calendar c = Calendar.getInstance();//获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String curData = sdf.format(c.getTime());
            // completeTime falls back to the "curDate" value saved in the "setTime" preferences,
            // and to today's date as yyyy-MM-dd when that value is absent.
            intent.putExtra("completeTime", taskItem.getCompleteTime()!=null?taskItem.getCompleteTime(): SPUtils.getInstance(mContext,"setTime").getString("curDate",curData));
            intent.putExtra("describes", taskItem.getDescribes());
            intent.putExtra("isEdit", taskItem.getIsEidt());
            if(taskItem.getRelId()==null){
                intent.putExtra("relId", "null");
            }else{
                intent.putExtra("relId", taskItem.getRelId());
            }
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag lets any Context passed to the adapter work.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    /**
     * Called after a status post succeeds, so the owner can react to a task being completed.
     */
    public interface TaskStatusListener {
        void doneStatus();
    }
    /**
     * May be left unset; editStatus checks for null before calling it.
     */
    public void setTaskStatusListener(TaskStatusListener taskStatusListener) {
        this.taskStatusListener = taskStatusListener;
    }
}
