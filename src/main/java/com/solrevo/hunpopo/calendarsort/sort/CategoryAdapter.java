/*
 * Fills gallery cells, each an inflated gallery_item layout holding an icon and a label, from a
 * list of task sort entries. Inflated views are recycled through a ViewHold stored as the view's
 * tag. Only the list constructor sets list, and getCount and getView read it, so an adapter built
 * with either of the other two constructors has no data to show.
 */
package com.solrevo.hunpopo.calendarsort.sort;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.bean.TaskSortBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The thumbnail and text arrays are set only by the second constructor, and nothing else in
     * the adapter reads them.
     */
    private Integer[] mThumbIds;
    private String[] mText;
    private List<TaskSortBean.DataEntity>list;

    public CategoryAdapter(Context c) {
        mContext = c;
    }

    public CategoryAdapter(Context context, Integer[] thumbIds,
                           String[] text) {
        mContext = context;
        mText = text;
        mThumbIds = thumbIds;
    }

    public CategoryAdapter(Context context, List<TaskSortBean.DataEntity>list) {

        mContext = context;
        this.list = list;
    }

    public int getCount() {

        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position as an Integer, not the entry, so callers must look the entry up in
        // their own list.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold mViewHold;
        if (convertView == null) {
            mViewHold = new ViewHold();
            // Inflated without a parent, so the root layout params from the XML are not applied;
            // layout params for the icon are set below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gallery_item, null);
            mViewHold.mImageView = (MImageView) convertView.findViewById(R.id.imageview);
            mViewHold.mTextView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(mViewHold);
        } else {
            mViewHold = (ViewHold) convertView.getTag();
        }

        // 180 is in raw pixels, not dp, so the icon looks smaller on screens with higher density.
        mViewHold.mImageView.setLayoutParams(new LinearLayout.LayoutParams(180, 180));
        mViewHold.mImageView.setAdjustViewBounds(false);
        mViewHold.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size check keeps a stale position from indexing past the list. A blank icon clears
        // the image, so a recycled cell shows no other task's icon.
        if (list.size() > position && list.get(position).getTaskIcon() != null && list.get(position).getTaskIcon().length() != 0 && !StringUtils.isBlank(list.get(position).getTaskIcon()))
        {
            Uri uri = Uri.parse(list.get(position).getTaskIcon());
            mViewHold.mImageView.setImageURI(uri);
        } else {
            mViewHold.mImageView.setResource(0);
        }
        // When the name is null or empty the text is left as it was, so a recycled cell keeps the
        // previous entry's label.
        if (list.size() > position && list.get(position).getTaskName() != null && list.get(position).getTaskName().length() != 0)
        {
            mViewHold.mTextView.setText("" + list.get(position).getTaskName());
        }
        return convertView;
    }
}
