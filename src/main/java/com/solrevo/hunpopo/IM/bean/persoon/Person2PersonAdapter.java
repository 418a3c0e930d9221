/*
 * Feeds an ExpandableListView with GroupPerson groups: each header shows tpName, and the children
 * are the group's Person2Person contacts. Rows are inflated once and reused through holder objects
 * stored in the view tag. Each child row shows the helper name, an unread badge driven by
 * readCount, and a divider hidden on the last child. Tapping a child opens ChattingFragmentSample
 * with the contact's userId as "targetId". The list is used as passed in, so it, its groups and
 * their item lists must be non-null.
 */
package com.solrevo.hunpopo.IM.bean.persoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.kit.common.IWwAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.solrevo.hunpopo.IM.openimui.sample.ChattingFragmentSample;
import com.solrevo.hunpopo.R;

import java.util.List;

public class Person2PersonAdapter extends BaseExpandableListAdapter implements IWwAsyncBaseAdapter, IContactProfileUpdateListener {
    private Context context;
    private List<GroupPerson> list;
    private GroupHolder groupHolder;
    private YWContactHeadLoadHelper mHelper;

    public Person2PersonAdapter(List<GroupPerson> data, Activity context) {
        this.context = context;
        this.list = data;

        mHelper = new YWContactHeadLoadHelper(context, this);

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition).getTpName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getItem().get(childPosition);
    }

    /**
     * Ids are plain positions, so child ids repeat across groups; hasStableIds returning false
     * tells the list not to rely on them across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header view already carries its GroupHolder in the tag, so findViewById runs
        // only when a row is first inflated.
        groupHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.group_textview, null);
            groupHolder = new GroupHolder();
            groupHolder.txt = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.txt.setText(list.get(groupPosition).getTpName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.person_itemtwo, null);
            childHolder = new ChildHolder();
            childHolder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            childHolder.numtwo_tv = (TextView) convertView.findViewById(R.id.numtwo_tv);
            childHolder.personName = (TextView) convertView.findViewById(R.id.tv_person_item_name);
            childHolder.person_item = (LinearLayout) convertView.findViewById(R.id.ll_person_item);
            childHolder.headImageView = (ImageView) convertView.findViewById(R.id.iv_head_item);
            childHolder.personstate = (TextView) convertView.findViewById(R.id.tv_person_item_state);
            childHolder.huixian_tv = (TextView) convertView.findViewById(R.id.huixian_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        childHolder.personName.setText(list.get(groupPosition).getItem().get(childPosition).getHelperNm());

        String userId = list.get(groupPosition).getItem().get(childPosition).getUserId();
        // The unread badge appears only when the contact has a non-empty user id and readCount
        // is not "0". In that case readCount must parse as an integer.
        if (userId != null && !userId.isEmpty()) {//有用户id了,在云旺上，同时不为零，显示
            if (!list.get(groupPosition).getItem().get(childPosition).getReadCount().equals("0")) {
                // Above 99, the numeric badge num_tv is hidden and numtwo_tv is shown with empty
                // text in red. Otherwise the count itself is shown in white: "150" shows
                // numtwo_tv, while "5" shows num_tv with "5".
                if (Integer.parseInt(list.get(groupPosition).getItem().get(childPosition).getReadCount()) > 99) {
                    childHolder.num_tv.setVisibility(View.GONE);
                    childHolder.numtwo_tv.setText("");
                    childHolder.numtwo_tv.setTextColor(Color.RED);
                    childHolder.numtwo_tv.setVisibility(View.VISIBLE);
                } else {
                    childHolder.numtwo_tv.setVisibility(View.GONE);
                    childHolder.num_tv.setVisibility(View.VISIBLE);
                    childHolder.num_tv.setTextColor(Color.WHITE);
                    childHolder.num_tv.setText(list.get(groupPosition).getItem().get(childPosition).getReadCount());
                }

            } else {
                // A readCount of "0" hides both badges; each branch sets both views, because a
                // recycled row may still show the previous contact's badge.
                childHolder.num_tv.setVisibility(View.GONE);
                childHolder.numtwo_tv.setVisibility(View.GONE);
            }
        } else {
            childHolder.num_tv.setVisibility(View.GONE);
            childHolder.numtwo_tv.setVisibility(View.GONE);
        }
        childHolder.personstate.setText(list.get(groupPosition).getItem().get(childPosition).getHelperNm());

        // The divider is hidden on the last child only: in a group of 3, childPosition 2 gets
        // INVISIBLE, which keeps its layout space, unlike GONE.
        if (childPosition == list.get(groupPosition).getItem().size() - 1) {
            childHolder.huixian_tv.setVisibility(View.INVISIBLE);
        } else {
            childHolder.huixian_tv.setVisibility(View.VISIBLE);
        }
        //跳转到聊天界面

        childHolder.person_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送userId值到消息界面
                String identity = list.get(groupPosition).getItem().get(childPosition).getUserId();

                // context is the Activity passed to the constructor, so startActivity needs no
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, ChattingFragmentSample.class);
                intent.putExtra("targetId", identity);
                context.startActivity(intent);
            }
        });
        //不做任何处理，是为了防止长按的时候expandable监听item的长按
        childHolder.person_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                return true;
            }

        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header's TextView so it is looked up once per inflated view.
     */
    class GroupHolder {
        public TextView txt;
    }

    /**
     * Caches the child row's views, looked up once per inflated row and reused through the view
     * tag.
     */
    class ChildHolder {
        private TextView personName, huixian_tv, personstate, num_tv, numtwo_tv;

        private ImageView headImageView;
        private LinearLayout person_item;
    }

    @Override
    public void loadAsyncTask() {

    }

    @Override
    public void notifyDataSetChangedWithAsyncLoad() {

    }

    @Override
    public void onProfileUpdate() {


    }
}
