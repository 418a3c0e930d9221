/*
 * Feeds a cover-flow gallery from a list of task sort entries, one cell per entry. Each cell is a
 * vertical LinearLayout, 80 by 80 dp, with the task name centred above a 50 by 50 dp icon. When a
 * recycled cell comes in, it is cleared and filled again rather than rebuilt. Position is the only
 * identity: both the item id and the index into sortList come from it.
 */
package com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.bean.TaskSortBean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ImageAdapter extends FancyCoverFlowAdapter {

    private Context context;
    private List<TaskSortBean.DataEntity> sortList;

    public ImageAdapter(Context c, List<TaskSortBean.DataEntity> sortList) {
        this.context = c;
        // The list is held by reference, so getCount and getCoverFlowItem see later changes to it.
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        return this.sortList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.sortList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds one cover-flow cell, with the task name above its icon, for position i of sortList.
     */
    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

        LinearLayout linearLayout;
        // A recycled view is cast to LinearLayout, so it must be a cell made here. Its children
        // are removed so the adds at index 0 and 1 below start from an empty layout.
        if (reuseableView != null) {
            linearLayout = (LinearLayout) reuseableView;
            linearLayout.removeAllViews();
        } else {
            linearLayout = new LinearLayout(context);
            // Layout params are set only on a new cell, since a recycled cell keeps the ones it
            // already has.
            linearLayout.setLayoutParams(new FancyCoverFlow.LayoutParams(ViewUtil.Dp2Px(context, 80), ViewUtil.Dp2Px(context, 80)));
        }
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        MImageView imageView = new MImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.Dp2Px(context, 50), ViewUtil.Dp2Px(context, 50)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Uri uri;
        // A null, empty or whitespace-only icon falls back to a fixed image URI.
        if (StringUtils.isBlank(sortList.get(i).getTaskIcon())) {
            uri = Uri.parse("http://exchangedownloads.smarttech.com/public/content/ed/ed030362-3ebc-4073-97ad-cc304dd23e8c/previews/medium/0001.png");
        } else {
            uri = Uri.parse(sortList.get(i).getTaskIcon());
        }
        imageView.setImageURI(uri);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewUtil.Dp2Px(context, 80), LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setText(sortList.get(i).getTaskName());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#F97576"));

        // Index 0 puts the name above the icon in the vertical layout.
        linearLayout.addView(textView, 0);
        linearLayout.addView(imageView, 1);
        linearLayout.setGravity(Gravity.CENTER);

        return linearLayout;
    }

}
