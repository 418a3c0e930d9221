package com.solrevo.hunpopo.community.comm.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.community.comm.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the images chosen for a post or a task: one tile per image url or path; the item
 * "add_image_path_sample" is the tile that adds more.
 */
public class ImageSelectedAdapter extends BaseAdapter {

    private static final String ADD_IMAGE = "add_image_path_sample";

    private final Context context;
    private final ArrayList<String> dataSource = new ArrayList<String>();

    public ImageSelectedAdapter(Context context) {
        this.context = context;
    }

    /** The live list behind the grid; callers change it and then call notifyDataSetChanged. */
    public List<String> getDataSource() {
        return dataSource;
    }

    public void updateListViewData(List<String> images) {
        if (images != dataSource) {
            dataSource.clear();
            dataSource.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_selected_item, parent, false);
        }
        NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.umeng_comm_image_selected);
        String item = dataSource.get(position);
        if (ADD_IMAGE.equals(item)) {
            image.setResource(R.drawable.image_add);
        } else {
            image.setImageUrl(item);
        }
        return convertView;
    }
}
