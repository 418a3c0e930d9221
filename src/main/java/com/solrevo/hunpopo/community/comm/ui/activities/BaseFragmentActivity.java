/*
 * Keeps one fragment visible in a single container. addFragment places the first fragment and
 * records the container; showFragment then hides the current fragment and shows the new one, or
 * adds it to that same container. Fragments are hidden rather than removed, so each keeps its view
 * and state between switches.
 */
package com.solrevo.hunpopo.community.comm.ui.activities;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 社区页面基类：一个容器里切换显示的Fragment
 */
public class BaseFragmentActivity extends com.solrevo.hunpopo.base.BaseFragmentActivity {

    protected Fragment mCurrentFragment;

    /** Adds the first fragment to the container. */
    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        // showFragment adds new fragments to this recorded container, so addFragment must run
        // before the first showFragment of a fragment that is not yet added.
        mContainerId = containerId;
        mCurrentFragment = fragment;
    }

    /** Hides the current fragment and shows fragment (added to the same container the first time). */
    public void showFragment(Fragment fragment) {
        if (fragment == mCurrentFragment) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerId, fragment);
        }
        transaction.commit();
        mCurrentFragment = fragment;
    }

    public void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private int mContainerId;
}
