/*
 * Shows one row per registration record with only its county name, in the platform's one-line list
 * item. setCountyList only swaps the reference; it does not call notifyDataSetChanged.
 */
package com.solrevo.hunpopo.registration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevo.hunpopo.registration.ToolsMarriageRegistration;

import java.util.List;

/**
 * 县区选择列表，每行一个县区名
 */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private List<ToolsMarriageRegistration> countyList;

    public CityAdapter(Context context, List<ToolsMarriageRegistration> countyList) {
        this.context = context;
        this.countyList = countyList;
    }

    public void setCountyList(List<ToolsMarriageRegistration> countyList) {
        this.countyList = countyList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return countyList != null ? countyList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return countyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which the cast below needs; recycled
            // rows are reused as they are.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(countyList.get(position).getmCounty());
        return convertView;
    }
}
