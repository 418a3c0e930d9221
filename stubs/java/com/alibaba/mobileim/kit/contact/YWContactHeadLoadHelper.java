/*
 * Stand-in for the IM SDK, written from the app's callers (PersonAdapter, PersonBeanContactsAdapter,
 * Person2PersonAdapter and AddGiftBookAdapter). The stand-in loads no pictures: a head is the app's
 * icon, dimmed when gray (offline).
 */
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.mobileim.kit.common.IWwAsyncBaseAdapter;

public class YWContactHeadLoadHelper {

    private final Activity mActivity;

    public YWContactHeadLoadHelper(Activity activity, IWwAsyncBaseAdapter adapter) {
        mActivity = activity;
    }

    public void setHeadView(ImageView imageView, String userId, String appKey, boolean gray) {
        if (imageView == null) {
            return;
        }
        int icon = mActivity == null ? 0 : mActivity.getApplicationInfo().icon;
        imageView.setImageResource(icon != 0 ? icon : android.R.drawable.sym_def_app_icon);
        imageView.setAlpha(gray ? 0.5f : 1f);
    }

    /** Nothing is loaded asynchronously by the stand-in. */
    public void loadAyncHead() {
    }
}
