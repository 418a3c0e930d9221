/*
 * Serves photo-viewer pages from a prebuilt list of views: the pager's container gets a page's
 * view attached when the pager asks for it and detached when the pager drops it, and the view
 * itself is the page's key.
 */
package com.solrevo.hunpopo.task.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the photo viewer: one given view per image.
 */
public class WraperDetailViewpagerAdapter extends PagerAdapter {

    private final List<View> views;

    public WraperDetailViewpagerAdapter(Context context, ArrayList<String> images, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, so it can be added again when the user
        // comes back to that page.
        container.removeView((View) object);
    }
}
