/*
 * Shows the settings screen: the stored phone number, a notification toggle, the referee entry,
 * and rows that open other screens, check for an app update or log out. onCreate inflates the
 * layout and lets ButterKnife fill the view fields and wire the @OnClick handlers. It then reads
 * shared preferences through MySPUtils to fill the phone text, the referee row and the switch
 * image. The hasNotify and canSkip flags carry that state into the click handlers, and setReferee
 * runs again in onNewIntent. Going back, or confirming logout, starts MainActivity with an extra
 * and finishes this activity.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.utils.Log;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.IM.openimui.sample.NotificationInitSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.custom.LoadingDialog;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.registration.LogUtil;
import com.solrevo.hunpopo.task.activity.AboutActivity;
import com.solrevo.hunpopo.task.activity.AppealActivity;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.task.activity.PrivacyActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

import io.yunba.android.manager.YunBaManager;

import org.apache.commons.lang3.StringUtils;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity {
    // 标题
    @InjectView(R.id.title_name)
    TextView titleName;
    // 右
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;   //右按钮
    // 左：返回
    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;

    @InjectView(R.id.setting_user_text)  //手机号
    TextView settingUserText;
    @InjectView(R.id.setting_user_btn)
    FrameLayout settingUserBtn;

    @InjectView(R.id.setting_notify_btn)
    FrameLayout settingNotifyBtn;        //设置是否开启通知
    @InjectView(R.id.setting_recommend_btn)
    FrameLayout settingRecommendBtn;     //推荐大拿按钮
    @InjectView(R.id.remind_btn)
    ImageView remindBtn;                 //推荐大拿小红点
    @InjectView(R.id.setting_remind_btn)
    FrameLayout settingRemindBtn;        //功能按钮组件

    @InjectView(R.id.setting_opinion_btn)
    FrameLayout settingOpinionBtn;
    @InjectView(R.id.setting_about_btn)
    FrameLayout settingAboutBtn;
    @InjectView(R.id.setting_article_btn)
    FrameLayout settingArticleBtn;
    @InjectView(R.id.setting_check_btn)
    FrameLayout settingCheckBtn;
    @InjectView(R.id.logout_btn)
    Button logoutBtn;

    @InjectView(R.id.setting_notify_switch)
    ImageView settingNotifySwitch;         //是否开启通知开关imageview
    @InjectView(R.id.referee_text)
    TextView refereeText;                  //推荐大拿显示名字
    @InjectView(R.id.referee_go_img)
    ImageView refereeGoImg;                //推荐大拿箭头


    /**
     * Created in onCreate and shown by upDate until the update callback returns, so it must exist
     * before clickCheck can run.
     */
    private LoadingDialog loading;
    /**
     * Kept in a field so the dialog's own positive and negative callbacks can dismiss it.
     */
    private MyCustomDialogTask logoutDia;

    /**
     * Mirrors the hasNotify preference. onCreate seeds it with a default of true, and clickNotify
     * flips the field and the preference together.
     */
    private boolean hasNotify = false;         //是否开起了连接通知
    /**
     * Only created when an IM kit is found in onCreate, so it may stay null.
     */
    private NotificationInitSampleHelper mNotificationSettings;
    private YWIMKit mIMKit;
    /**
     * Set only by setReferee; it is true exactly when no referee name is stored.
     */
    private boolean canSkip = false;           //是否可以去设置推荐大拿页面


    /**
     * Reads the userReferee preference. A non-blank name shows the name, hides the arrow and
     * blocks the referee page. A missing or whitespace-only value shows the arrow and lets
     * clickRecommend open RefereeActivity.
     */
    private void setReferee() {
        String referee = (String) MySPUtils.get(SettingActivity.this, "userReferee", "");
        if (StringUtils.isNotBlank(referee)) {
            this.refereeText.setText(referee);
            this.refereeText.setVisibility(View.VISIBLE);
            this.refereeGoImg.setVisibility(View.GONE);
            canSkip = false;
        } else {
            this.refereeText.setVisibility(View.GONE);
            this.refereeGoImg.setVisibility(View.VISIBLE);
            canSkip = true;
        }
    }


    // title 左按钮
    @OnClick(R.id.title_left_btn)
    public void clickBack() {
        onBackPressed();
    }

    //退出登录按钮
    @OnClick(R.id.logout_btn)
    public void clickLogout() {
        logout();
    }

    //跳转账户安全按钮
    @OnClick(R.id.setting_user_btn)
    public void clickUser() {
        startActivity(new Intent(SettingActivity.this, SafeActivity.class));
    }

    //是否开启系统通知
    @OnClick(R.id.setting_notify_btn)
    public void clickNotify() {
        // Flips the flag, writes it to preferences and swaps the switch image in one branch, so
        // the three stay in step.
        if (hasNotify) {
            MySPUtils.put(SettingActivity.this, "hasNotify", false);
            hasNotify = false;
            settingNotifySwitch.setBackgroundResource(R.mipmap.notify_off);
        } else {
            MySPUtils.put(SettingActivity.this, "hasNotify", true);
            hasNotify = true;
            settingNotifySwitch.setBackgroundResource(R.mipmap.notify_on);
        }
        // This local re-reads the value just written and shadows the field for the rest of the
        // method.
        boolean hasNotify = (boolean) MySPUtils.get(SettingActivity.this, "hasNotify", true);

        Log.i("info", hasNotify + "     hasNotify");
        // Null when no IM kit was found at startup. In that case only the push connection below
        // follows the switch.
        if (mNotificationSettings != null) {
            // Quiet mode is the inverse of the switch: on means notifications are not silenced.
            mNotificationSettings.setNeedQuiet(!hasNotify);
        }
        // The YunBaManager connection follows the new setting: it is resumed when the switch is on
        // and stopped when it is off.
        if (hasNotify) {
            //唤醒服务连接
            YunBaManager.resume(getApplicationContext());
        } else {
            // 停止服务连接
            YunBaManager.stop(getApplicationContext());
        }

    }

    //推荐大拿
    @OnClick(R.id.setting_recommend_btn)
    public void clickRecommend() {
        // canSkip comes from setReferee, so once a referee is stored this tap does nothing.
        if (canSkip) {
            startActivity(new Intent(SettingActivity.this, RefereeActivity.class));
        }
    }

    //意见反馈
    @OnClick(R.id.setting_opinion_btn)
    public void clickOpinion() {
        startActivity(new Intent(SettingActivity.this, AppealActivity.class));
    }

    //关于
    @OnClick(R.id.setting_about_btn)
    public void clickAbout() {
        startActivity(new Intent(SettingActivity.this, AboutActivity.class));
    }

    //隐私条款
    @OnClick(R.id.setting_article_btn)
    public void clickArticle() {
        startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
    }

    //升级
    @OnClick(R.id.setting_check_btn)
    public void clickCheck() {
        upDate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject must follow setContentView because it looks up the fields' ids in the
        // inflated layout; any field used before it would still be null.
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleName.setText("设置");
        setReferee();
        // Created once here and reused for every update check.
        loading = new LoadingDialog(SettingActivity.this);

        //设置手机号
        settingUserText.setText((String) MySPUtils.get(SettingActivity.this, "mobile", ""));

        //默认是开启通知的
        hasNotify = (boolean) MySPUtils.get(SettingActivity.this, "hasNotify", true);
        // The switch image starts out matching the stored setting, which defaults to on when
        // nothing has been saved.
        if (hasNotify) {
            settingNotifySwitch.setBackgroundResource(R.mipmap.notify_on);
        } else {
            settingNotifySwitch.setBackgroundResource(R.mipmap.notify_off);
        }

        //mIMKit可能为空
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        // The notification helper is only built when an IM kit is present; otherwise
        // mNotificationSettings stays null.
        if (mIMKit != null) {
            //通知设置
            mNotificationSettings = new NotificationInitSampleHelper(null);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used here and in onPause, so the start and end of each visit are
        // recorded under one name.
        MobclickAgent.onPageStart("设置页面"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // upDate installs a new listener on each check, so one clear here covers every check
        // started from this screen.
        UmengUpdateAgent.setUpdateListener(null); //静态的监听不再拿着本页面
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the referee preference and canSkip when an existing instance is relaunched,
        // since onCreate does not run again.
        setReferee();
    }

    //退出登录
    private void logout() {
        // A new confirmation dialog is built on each tap. Confirming opens MainActivity with
        // go_tag set to login and finishes this screen; declining only dismisses the dialog.
        logoutDia = new MyCustomDialogTask(SettingActivity.this, R.style.Dialog_unblack,
                R.drawable.dialog_exit, "确定退出登录吗？", "", "是", "否",
                new MyCustomDialogTask.OnCustomDialogListener() {
                    public void doPositive() {
                        Intent intent = new Intent();
                        intent.putExtra("go_tag", "login");
                        intent.setClass(SettingActivity.this, MainActivity.class);
                        // The dialog is dismissed before finish so no dialog window is left
                        // attached to a finishing activity.
                        logoutDia.dismiss();
                        startActivity(intent);
                        finish();
                    }

                    public void doNegative() {
                        logoutDia.dismiss();
                    }

                    @Override
                    public void doHasEdit(String content) {

                    }
                });
        logoutDia.show();
    }


    //升级
    private void upDate() {
        // The loading dialog stays up until onUpdateReturned runs, which dismisses it before
        // handling any status.
        loading.show();
        //注意添加此代码必须在UmengUpdateAgent.update(this); 代码前面
        UmengUpdateAgent.setUpdateAutoPopup(false);  //不需弹出提示框
        UmengUpdateAgent.setUpdateOnlyWifi(false);  //不需要连接wifi
        // Each check replaces the listener with a new one bound to this activity.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                LogUtil.i("qqq", updateStatus + "---------" + updateInfo + "****");
                loading.dismiss();
                // A status outside 0 to 3 only dismisses the loading dialog and shows nothing
                // else.
                switch (updateStatus) {
                    case 0:// has update
                        boolean b = updateInfo.hasUpdate;
                        boolean x = updateInfo.delta;
                        boolean d = updateInfo.display_ads;
                        String s = updateInfo.updateLog;
                        LogUtil.i("qqq", "s:" + s);
                        LogUtil.i("qqq", "b:" + b);
                        LogUtil.i("qqq", "x:" + x);
                        LogUtil.i("qqq", "d:" + d);
                        // Because automatic popups were turned off above, the update dialog is
                        // shown explicitly here.
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(SettingActivity.this, "当前为最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        // On status 2 the update dialog is still shown, followed by a toast
                        // warning that there is no wifi.
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        Toast.makeText(SettingActivity.this, "请注意，没有wifi连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(SettingActivity.this, "链接超时请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Starts the check only after the options and listener are set; the result comes back
        // through onUpdateReturned.
        UmengUpdateAgent.update(this);
    }

    //点击手机返回键
    @Override
    public void onBackPressed() {
        // Back does not call super. It always starts MainActivity with fragment_tag 5 and
        // finishes, rather than returning to whatever screen lay below.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("fragment_tag", 5);
        startActivity(intent);
        finish();
    }
}
