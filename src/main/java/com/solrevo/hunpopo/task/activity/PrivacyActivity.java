/*
 * An activity with no logic of its own: on creation it only inflates the activity_privacy layout
 * after BaseActivity's own onCreate has run.
 */
package com.solrevo.hunpopo.task.activity;

import android.os.Bundle;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;

/**
 * Shows the privacy terms.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
