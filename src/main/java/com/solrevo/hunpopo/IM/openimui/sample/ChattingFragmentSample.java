/*
 * Hosts the IM SDK's chat fragment for one conversation partner. createFragment copies the
 * launching Intent's extras into public static fields that other code can read, asks the shared
 * LoginSampleHelper kit for a chatting fragment for targetId, and places it in the container.
 * Activity results are forwarded to that fragment, and onResume/onPause mark the screen as an
 * analytics page.
 */
package com.solrevo.hunpopo.IM.openimui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.mobileim.channel.util.YWLog;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;

public class ChattingFragmentSample extends FragmentActivity {
    private static final String TAG = "ChattingActivity";
    public static final String TARGET_ID = "targetId";

    /**
     * These fields are static and process-wide, so each new chat screen overwrites the values of
     * the previous one. An extra missing from the Intent sets its field to null, not back to the
     * empty string.
     */
    public static String  PHONE = "";
    public static String  MIAOSHU = "";
    public static String  NAME = "";
    public static String  USERID = "";
    public static String  SHENFENG = "";
    public static String  HELPERID = "";
    public static String  HELPERORDER = "";
    public static String  HELPERTP = "";



    private Fragment mCurrentFrontFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_chatting_activity);
        createFragment();
        YWLog.i(TAG, "onCreate");
    }

    private void createFragment() {
        Intent intent = getIntent();
        String targetId = intent.getStringExtra(TARGET_ID);
        PHONE = intent.getStringExtra("phone");
        MIAOSHU = intent.getStringExtra("miaoshu");
        USERID = intent.getStringExtra("userid");
        NAME = intent.getStringExtra("name");
        SHENFENG = intent.getStringExtra("shenfeng");
        HELPERID = intent.getStringExtra("helperId");
        HELPERORDER= intent.getStringExtra("helpOrder");
        HELPERTP= intent.getStringExtra("helperTp");
        Log.i("info",intent.getStringExtra("helperId")+"intent.getStringExtra(\"helperId\")");

        // getIMKit() returns null until initIMKit or setIMKit has run, so the kit must exist
        // before this screen is started.
        mCurrentFrontFragment = LoginSampleHelper.getInstance().getIMKit().getChattingFragment(targetId);
        // replace rather than add keeps a single fragment in the container if createFragment runs
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wx_chat_container, mCurrentFrontFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also handed to the chat fragment; the null check covers a result that
        // arrives before createFragment has set it.
        if(mCurrentFrontFragment != null)
            mCurrentFrontFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the page is timed
        // only while this screen is in the foreground.
        MobclickAgent.onPageStart("帮手团（聊天页面）");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帮手团（聊天页面）");
    }
}
