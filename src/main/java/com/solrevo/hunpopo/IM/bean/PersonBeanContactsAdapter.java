/*
 * Shows PersonBean contacts as list rows with a group header, name and avatar, and opens
 * ChattingFragmentSample when a row is tapped. It keeps a reference to the caller's list rather
 * than a copy, so getCount, getView and the click handler all see changes made to that list. A
 * null list is handled as empty. getView reuses row views through a ViewHolder stored in the view
 * tag. It binds each row's avatar through mHelper, and loadAsyncTask asks mHelper to load the
 * avatars.
 */
package com.solrevo.hunpopo.IM.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.kit.common.YWAsyncBaseAdapter;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.solrevo.hunpopo.IM.openimui.sample.ChattingFragmentSample;
import com.solrevo.hunpopo.R;

import java.util.List;

public class PersonBeanContactsAdapter extends YWAsyncBaseAdapter {
    private List<PersonBean> mContactlist;
    private Activity mContext;
    private LayoutInflater mlayoutInflater;
    private PersonBean mPersonBean = null;
    private int type;

    public final static int CONTACTS = 1;

    private YWContactHeadLoadHelper mHelper;

    public PersonBeanContactsAdapter(Activity context, List<PersonBean> contactlist, int type){
        mContactlist = contactlist;
        mContext = context;
        this.type = type;
        mlayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mHelper = new YWContactHeadLoadHelper(context, this);

    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row in that case.
        return mContactlist != null ? mContactlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null, but an index outside a non-null list still throws from
        // List.get.
        return mContactlist != null ? mContactlist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so ids change when entries are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;


        // A new row is inflated and its child views are looked up once. A recycled row takes them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.person_item, null);

            holder.groupname = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.personName = (TextView) convertView.findViewById(R.id.tv_person_item_name);
            holder.person_item = (LinearLayout) convertView.findViewById(R.id.ll_person_item);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.iv_head_item);
            holder.personstate = (TextView) convertView.findViewById(R.id.tv_person_item_state);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no entries, the row is returned without any data bound to it.
        if (mContactlist == null || mContactlist.size() <= 0) {

        } else {
            mPersonBean = mContactlist.get(position);
            String groupName = mPersonBean.getGroupName();
            // Only row 0 sets the header visible, and no branch hides it. Other rows keep the
            // layout's default visibility or whatever the recycled view had.
            if (position == 0) {
                holder.groupname.setVisibility(View.VISIBLE);
            }
            holder.groupname.setText(groupName);
            holder.personName.setText(mPersonBean.getShowName());
            // The last argument is true exactly when the contact's online status is 0.
            mHelper.setHeadView(holder.headImageView, mPersonBean.getUserId(), mPersonBean.getAppKey(), mPersonBean.getOnlineStatus() == 0);
            holder.person_item.setOnClickListener(new OnLvItemClickListener(position, mPersonBean));
            holder.person_item.setOnLongClickListener(new OnLvItemClickListener(position, mPersonBean));
        }
        return convertView;
    }

    @Override
    public void loadAsyncTask() {
        // Avatar loading for the rows bound through setHeadView is carried out by mHelper here.
        mHelper.loadAyncHead();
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
                    // The contact is read from the live list by the position captured at bind
                    // time. If the list has changed since then, the tap opens whichever contact
                    // now sits at that position.
                    String userId = mContactlist.get(position).getUserId();

                    Intent intent = new Intent(mContext, ChattingFragmentSample.class);
                    intent.putExtra("targetId", userId);
                    intent.putExtra("phone", mContactlist.get(position).getPhone());
                    mContext.startActivity(intent);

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
