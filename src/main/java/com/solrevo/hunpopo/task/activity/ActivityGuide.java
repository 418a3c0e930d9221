/*
 * Shows the guide layout; the start button opens the login screen and finishes this one.
 */
package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;

/**
 * The first-run guide: one page telling what the app does, then the login screen.
 */
public class ActivityGuide extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityGuide.this, NewLoginActivity.class));
                // Finishing removes the guide, so Back from the login screen doesn't return to it.
                finish();
            }
        });
    }
}
