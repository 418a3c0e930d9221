/*
 * Feeds an adapter view four fixed tool names, each shown in an item_tools row whose root is a
 * TextView. The item id is simply the position, so a click handler can map positions 0 to 3
 * straight to the tools in the order of TOOLS.
 */
package com.solrevo.hunpopo.task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevo.hunpopo.R;

/**
 * 工具页的四个工具，顺序与 ToolsFragment 的点击处理一致
 */
public class ToolsAdapter extends BaseAdapter {

    private static final String[] TOOLS = {"婚现历", "婚宴请柬", "登记指南", "礼簿管理"};

    private final Context context;

    public ToolsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TOOLS.length;
    }

    @Override
    public Object getItem(int position) {
        return TOOLS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only a fresh row is inflated; the text is set in
        // both cases, so a reused row never keeps an old name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tools, parent, false);
        }
        ((TextView) convertView).setText(TOOLS[position]);
        return convertView;
    }
}
