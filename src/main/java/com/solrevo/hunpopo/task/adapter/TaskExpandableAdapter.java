/*
 * Backs an expandable list where each group is an entry of the GAllTask data and its children are
 * the list stored in the map under that entry's task code. Group and child rows both read and flip
 * the isCheck flags in those shared child lists, then call notifyDataSetChanged so visible rows
 * are redrawn from the new flags. getGroupView also writes the checked count back into the group
 * entry, and the group's select-all button reads that stored count, so the count is only as fresh
 * as the last time that group row was drawn.
 */
package com.solrevo.hunpopo.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.GBean.GAllTask;
import com.solrevo.hunpopo.bean.GBean.GAllTask.DataEntity.ChildsEntity;

import java.util.List;
import java.util.Map;

public class TaskExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private GAllTask mAllTask;
    /**
     * Child lists keyed by task code; every group's code needs an entry here, since the count,
     * child and view methods call size() or get() on the lookup result directly.
     */
    private Map<String,List<ChildsEntity>> map;
    public TaskExpandableAdapter(Context context, GAllTask allTask, Map<String, List<ChildsEntity>> childData) {
        map = childData;
        mAllTask = allTask;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // The group count follows the GAllTask data, not the map, so an extra map key adds no
        // group.
        return mAllTask.getData().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = mAllTask.getData().get(groupPosition).getTaskCode();
        int size = map.get(key).size();
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAllTask.getData().get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key = mAllTask.getData().get(groupPosition).getTaskCode();
        return map.get(key).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_all_task_group, null);
        }
        TextView taskText = (TextView) convertView.findViewById(R.id.all_task_group_text);
        TextView line = (TextView) convertView.findViewById(R.id.all_task_group_line);
        TextView taskNum = (TextView) convertView.findViewById(R.id.all_task_group_num);
        final ImageView groupCheck = (ImageView) convertView.findViewById(R.id.all_task_group_check);
        // The divider under a group shows only while that group is expanded.
        if(isExpanded){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
        final String key = mAllTask.getData().get(groupPosition).getTaskCode();
        // Counts the checked children, e.g. 2 of 5 checked gives checkNum 2, which is stored on
        // the group entry for the click handler below to read.
        int checkNum = 0;
        for(int i=0;i<map.get(key).size();i++){
            if(map.get(key).get(i).isCheck()){
                checkNum+=1;
            }
        }
        mAllTask.getData().get(groupPosition).setCheckNum(checkNum);
        // With any child checked, the badge shows the checked count in pink; with none checked, it
        // shows the total child count, so 0 of 5 displays 5.
        if(checkNum!=0){
            groupCheck.setImageResource(R.mipmap.all_task_select_icon);
            taskNum.setBackgroundResource(R.drawable.num_line_bg);
            taskNum.setTextColor(mContext.getResources().getColor(R.color.main_pink));
            taskNum.setText(checkNum+"");
        }else{
            groupCheck.setImageResource(R.mipmap.all_task_unselect_icon);
            taskNum.setBackgroundResource(R.drawable.num_off_bg);
            taskNum.setTextColor(mContext.getResources().getColor(R.color.task_done_text));
            taskNum.setText(map.get(key).size()+"");
        }
        taskText.setText(mAllTask.getData().get(groupPosition).getTaskName());
        groupCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggle: if fewer children are checked than the group's getChilds
                // size, every child in the map list is checked, otherwise all are cleared. With 2
                // of 5 checked, a tap checks all 5; a second tap, after the redraw has stored 5,
                // clears them.
                if(mAllTask.getData().get(groupPosition).getCheckNum()<mAllTask.getData().get(groupPosition).getChilds().size()){
                    for(int i=0;i<map.get(key).size();i++){
                        map.get(key).get(i).setIsCheck(true);
                    }
                }else{
                    for(int i=0;i<map.get(key).size();i++){
                        map.get(key).get(i).setIsCheck(false);
                    }
                }
                // Redraws groups and children so the badge and the child icons pick up the new
                // flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_all_task_children, null);
        }
        TextView taskText = (TextView) convertView.findViewById(R.id.all_task_child_text);
        TextView line = (TextView) convertView.findViewById(R.id.all_task_child_line);
        final ImageView taskCheck = (ImageView) convertView.findViewById(R.id.all_task_child_check);
        final String key = mAllTask.getData().get(groupPosition).getTaskCode();
        // The icon is set from the flag on every bind, because a recycled view keeps the image of
        // its last child.
        if(map.get(key).get(childPosition).isCheck()){
            taskCheck.setImageResource(R.mipmap.all_task_select_icon);
        }else{
            taskCheck.setImageResource(R.mipmap.all_task_unselect_icon);
        }
        taskText.setText(map.get(key).get(childPosition).getTaskName());
        // The last child in a group hides its divider.
        if(isLastChild){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        taskCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this child's flag; the group badge and stored count catch up when
                // notifyDataSetChanged redraws the group row.
                if(map.get(key).get(childPosition).isCheck()){
                    map.get(key).get(childPosition).setIsCheck(false);
                }else{
                    map.get(key).get(childPosition).setIsCheck(true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
