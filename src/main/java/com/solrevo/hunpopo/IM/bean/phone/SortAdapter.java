/*
 * Binds a SortModel list to phone_sort_item rows and reuses recycled rows through a ViewHolder
 * kept in the view tag. The letter header appears only on the row that getPositionForSection finds
 * first for that letter, so the list must already be sorted by first letter, as PinyinComparator
 * orders it. updateListView replaces the list reference and redraws.
 */
package com.solrevo.hunpopo.IM.bean.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevo.hunpopo.R;

import java.util.List;

/**
 * 通讯录列表：每行姓名和号码，每个首字母的第一行上方显示该字母。
 */
public class SortAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Holds the caller's list itself; it is not copied, and updateListView replaces the reference.
     */
    private List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /** 换成新的列表（如搜索结果）并刷新 */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.phone_sort_item, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) view.findViewById(R.id.phone_sort_letter);
            holder.name = (TextView) view.findViewById(R.id.phone_sort_name);
            holder.number = (TextView) view.findViewById(R.id.phone_sort_number);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SortModel model = list.get(position);
        String letter = model.getSortLetters();
        // Only the first row of each letter shows the header. For rows A, A, B, rows 0 and 2 show
        // A and B and row 1 hides its header. GONE rather than INVISIBLE means hidden headers take
        // no space. sortLetters must be non-empty here because of charAt(0).
        if (position == getPositionForSection(letter.charAt(0))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(model.getName());
        holder.number.setText(model.getInfo());
        return view;
    }

    /** 首字母为 section 的第一行的位置，没有则为 -1 */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private static class ViewHolder {
        TextView letter;
        TextView name;
        TextView number;
    }
}
