/*
 * Shows the "about us" screen with a custom title bar and the app version. onCreate installs the
 * custom title, hides its done button, wires the back arrow to onBackPressed, and then fills in
 * the version through setData. onResume and onPause report the same page name to MobclickAgent, so
 * page start and end match up.
 */
package com.solrevo.hunpopo.task.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.utils.VersionUtil;

/**
 * 关于我们Activity
 *
 */
public class AboutActivity extends BaseActivity{

    private TextView tv_about_version ;// 关于页面 版本号显示
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Custom title must be requested before setContentView, and setFeatureInt can only supply
        // the title layout after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title_layout);
        ImageView back = (ImageView) findViewById(R.id.back_iv);
        TextView tv_title = (TextView) findViewById(R.id.title_name);
        TextView title_done_btn = (TextView) findViewById(R.id.title_done_btn);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        tv_title.setText("关于我们");
        title_done_btn.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Runs after tv_about_version is looked up, since setData writes to it.
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于我们"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart for the visit to be counted as
        // one page.
        MobclickAgent.onPageEnd("关于我们"); // 保证在每个页面中正确调用
        MobclickAgent.onPause(this);
    }
    private void setData() {
        // The version name comes from VersionUtil and follows the label prefix.
        tv_about_version.setText("版本:" + VersionUtil.getVersionName(this));
    }
}
