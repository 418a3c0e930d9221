/*
 * Finds views under one root and casts them to the caller's expected type; a mismatch throws
 * ClassCastException where the result is assigned.
 */
package com.solrevo.hunpopo.community.comm.ui.utils;

import android.view.View;

/**
 * 在一个根视图下按id查找视图
 */
public class ViewFinder {

    private final View mRoot;

    public ViewFinder(View root) {
        mRoot = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mRoot.findViewById(id);
    }
}
