/*
 * Shows PersonBean contacts as list rows, each with a group header, name and avatar, and opens
 * ChattingFragmentSample when a row is tapped. The two-argument constructor copies the caller's
 * entries into a new list, so later adds or removes on the caller's list do not change the rows.
 * getView reuses row views through a ViewHolder kept in the view tag. It hides a row's group
 * header when the row has the same group name as the row above it. Each row gets its own click
 * listener that holds the row's position.
 */
package com.solrevo.hunpopo.IM.bean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.solrevo.hunpopo.IM.openimui.sample.ChattingFragmentSample;
import com.solrevo.hunpopo.R;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends YWAsyncBaseAdapter {

    private Activity context;
    private List<PersonBean> datas;
    /**
     * Shared by every getView call and rebound to the current row's holder each time, so it only
     * holds the row most recently bound.
     */
    private ViewHolder holder;
    private PersonBean mPerson;
    private String groupName;
    private YWContactHeadLoadHelper mHelper;

    PersonAdapter() {

    }

    PersonAdapter(Activity context, List<PersonBean> datas) {
        this.context = context;
        mHelper = new YWContactHeadLoadHelper(context, this);
        this.datas = new ArrayList<PersonBean>();
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // lookups stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.person_item, null);

            holder.groupname = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.personName = (TextView) convertView.findViewById(R.id.tv_person_item_name);
            holder.person_item = (LinearLayout) convertView.findViewById(R.id.ll_person_item);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.iv_head_item);
            holder.personstate = (TextView) convertView.findViewById(R.id.tv_person_item_state);

            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();

        if (datas != null && datas.size() > 0) {
            mPerson = datas.get(position);
            groupName = mPerson.getGroupName();

            // Example with group names A, A, B: row 1 matches row 0, so its header is hidden, and
            // row 2 differs from row 1, so its header is shown. An empty group name at a position
            // above 0 changes nothing, so a recycled row keeps its previous visibility.
            if (position > 0 && !groupName.isEmpty()) {
                if (groupName.equals(datas.get(position - 1).getGroupName())) {
                    holder.groupname.setVisibility(View.GONE);
                } else {
                    holder.groupname.setVisibility(View.VISIBLE);
                }
            }
            // The first row has no row above it to compare with, so its header is always shown.
            if (position == 0) {
                holder.groupname.setVisibility(View.VISIBLE);
            }
            holder.groupname.setText(groupName);
            holder.personName.setText(mPerson.getShowName());
            // The last argument is true exactly when the contact's online status is 0.
            mHelper.setHeadView(holder.headImageView, mPerson.getUserId(), mPerson.getAppKey(), mPerson.getOnlineStatus() == 0);

            // The same listener type serves both click and long click, and each holds this row's
            // position and contact.
            holder.person_item.setOnClickListener(new OnLvItemClickListener(position, mPerson));
            holder.person_item.setOnLongClickListener(new OnLvItemClickListener(position, mPerson));
        }
        return convertView;
    }


    @Override
    public void loadAsyncTask() {

    }

    class ViewHolder {
        private TextView groupname;
        private TextView num_tv;
        private TextView personName;
        private TextView personstate;
        private LinearLayout person_item;
        private ImageView headImageView;
    }

    class OnLvItemClickListener implements View.OnClickListener, View.OnLongClickListener {

        private int position;
        private Intent intent;
        private PersonBean mpersonBean;

        public OnLvItemClickListener(int position, PersonBean mpersonBean) {
            this.position = position;
            this.mpersonBean = mpersonBean;
        }

        //点击事件
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_person_item:
                    // The contact is looked up again by position in datas rather than through the
                    // stored mpersonBean.
                    String userId = datas.get(position).getUserId();

                    // The chat screen receives the contact's user id as targetId and its phone
                    // number as phone.
                    Intent intent = new Intent(context, ChattingFragmentSample.class);
                    intent.putExtra("targetId", userId);
                    intent.putExtra("phone", datas.get(position).getPhone());
                    context.startActivity(intent);
                    break;
            }
        }


        //长按事件
        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, so Android does not also deliver a
            // click for it.
            return true;
        }
    }
}
