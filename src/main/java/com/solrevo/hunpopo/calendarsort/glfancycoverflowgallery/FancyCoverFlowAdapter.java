package com.solrevo.hunpopo.calendarsort.glfancycoverflowgallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a FancyCoverFlow: subclasses build each cell in getCoverFlowItem.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int i, View reusableView, ViewGroup parent) {
        return getCoverFlowItem(i, reusableView, parent);
    }

    public abstract View getCoverFlowItem(int i, View reuseableView, ViewGroup parent);
}
