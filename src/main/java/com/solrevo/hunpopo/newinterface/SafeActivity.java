/*
 * Account-security screen with a titled header, a row that opens the password-change screen and a
 * row that opens the wedding-date screen. The stored wedding date is read from MySPUtils under key
 * marry, with 2030-01-01 as the default. That default counts as no date: it is shown as empty text
 * and sent as isLogin false when the date screen opens. onCreate and onNewIntent refresh the label
 * the same way.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 账号安全
 */
public class SafeActivity extends BaseActivity {

    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;
    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.change_password_btn)
    FrameLayout changePasswordBtn;
    @InjectView(R.id.change_marryDate_btn)
    FrameLayout changeMarryDateBtn;
    @InjectView(R.id.tv_marray_date)
    TextView tv_marray_date;

    @OnClick(R.id.title_left_btn)
    public void clickBack(){
        onBackPressed();
    }

    @OnClick(R.id.change_password_btn)
    public void clickChangePassword(){
        // Opens the password-change screen with no extras.
        startActivity(new Intent(SafeActivity.this,ChangePasswordActivity.class));
    }

    @OnClick(R.id.change_marryDate_btn)
    public void clickMarryDate(){
        Intent intent = new Intent();
        intent.setClass(SafeActivity.this, SetWeedingTimeActivity.class);
        // SetWeedingTimeActivity reads the from and isLogin extras.
        intent.putExtra("from", 6);
        // Uses the same default as onCreate. isLogin is false only when the preference is missing
        // or equals 2030-01-01, and true for any other stored string.
        String  marry_time = (String) MySPUtils.get(SafeActivity.this, "marry", "2030-01-01");
        if(StringUtils.equals("2030-01-01",marry_time)){
            intent.putExtra("isLogin", false);
        }else {
            intent.putExtra("isLogin", true);
        }
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.inject(this);

        titleName.setText("账号安全");
        // Shows the title bar's left button, which clickBack handles.
        titleLeftBtn.setVisibility(View.VISIBLE);

        // A missing value falls back to 2030-01-01 and leaves the label blank; any other stored
        // string is shown as is.
        String marryTime = (String) MySPUtils.get(SafeActivity.this, "marry", "2030-01-01");
        if(marryTime.equals("2030-01-01")){
            tv_marray_date.setText("");
        }else {
            tv_marray_date.setText(marryTime);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's refresh, so when this instance receives a new intent, the label
        // reflects any date saved in the meantime.
        String marryTime = (String) MySPUtils.get(SafeActivity.this, "marry", "2030-01-01");
        if(marryTime.equals("2030-01-01")){
            tv_marray_date.setText("");
        }else {
            tv_marray_date.setText(marryTime);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause under the same page name, so the analytics agent can
        // time this screen.
        MobclickAgent.onPageStart("账号安全页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账号安全页面");
        MobclickAgent.onPause(this);
    }
}
