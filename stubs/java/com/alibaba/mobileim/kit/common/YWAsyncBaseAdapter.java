/*
 * Stand-in for the IM SDK, written from the app's callers (PersonAdapter and
 * PersonBeanContactsAdapter extend it and define getCount, getItem, getItemId, getView and
 * loadAsyncTask).
 */
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

public abstract class YWAsyncBaseAdapter extends BaseAdapter implements IWwAsyncBaseAdapter {

    @Override
    public void notifyDataSetChangedWithAsyncLoad() {
        notifyDataSetChanged();
        loadAsyncTask();
    }
}
