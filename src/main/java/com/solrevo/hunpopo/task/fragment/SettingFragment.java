/*
 * Shows the settings screen: the stored mobile value and wedding date, a reminder switch, rows
 * that start AppealActivity, AboutActivity or PrivacyActivity, an update check, and logout.
 * onCreateView fills the views from preferences through MySPUtils, using keys such as remind,
 * mobile and marry, and the click handlers write back to the same keys. The date 2030-01-01 marks
 * "no wedding date set": it is the default read here and the value logout writes back. The Umeng
 * update check reports through a global listener that is detached in onDestroyView.
 */
package com.solrevo.hunpopo.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.custom.LoadingDialog;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.registration.LogUtil;
import com.solrevo.hunpopo.task.activity.AboutActivity;
import com.solrevo.hunpopo.task.activity.AppealActivity;
import com.solrevo.hunpopo.task.activity.LoginActivity;
import com.solrevo.hunpopo.task.activity.PrivacyActivity;
import com.solrevo.hunpopo.task.activity.SetWeedingTimeActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.client.LoginUtil;

import org.apache.commons.lang3.StringUtils;

public class SettingFragment extends Fragment {

    /**
     * Package-private rather than private so the injector class in this package can assign them;
     * they are null before inject and after reset.
     */
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.setting_user_btn)
    FrameLayout settingUserBtn;
    @InjectView(R.id.setting_date_btn)
    FrameLayout settingDateBtn;
    @InjectView(R.id.remind_btn)
    ImageView remindBtn;
    @InjectView(R.id.setting_remind_btn)
    FrameLayout settingRemindBtn;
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
    @InjectView(R.id.setting_user_text)
    TextView settingUserText;
    @InjectView(R.id.setting_date_text)
    TextView settingDateText;

    private MyCustomDialogTask logoutDia;
    /**
     * Mirrors the stored remind preference; it is loaded in onCreateView and flipped together with
     * the preference by clickRemind, so the two stay equal.
     */
    private boolean isremind = false;
    private LoadingDialog loading;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.inject(this, mainView);
        loading = new LoadingDialog(getActivity());
        titleName.setText("设置");

        isremind = (Boolean) MySPUtils.get(getActivity(),"remind",false);
        if (isremind){
            remindBtn.setBackgroundResource(R.mipmap.remind_on_btn);
        }else {
            remindBtn.setBackgroundResource(R.mipmap.remind_off_btn);
        }

        // When logged in, the date line first shows the stored marry value, or empty if the key is
        // missing. It is then replaced by a prompt if the value read with the marker default
        // equals 2030-01-01. Example: with no marry key the first read gives empty and the second
        // gives 2030-01-01, so the prompt is shown.
        if(LoginUtil.hasLogin(getActivity())){
            settingUserText.setText((String) MySPUtils.get(getActivity(),"mobile",""));
            settingDateText.setText((String) MySPUtils.get(getActivity(),"marry",""));
            logoutBtn.setVisibility(View.VISIBLE);
            String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
            if (StringUtils.equals("2030-01-01",marryTime)){
                settingDateText.setText("请设置婚期");
            }
        }else {
            // Logged out: the logout button is hidden with GONE, so it takes no space in the
            // layout.
            settingUserText.setText("未登录");
            settingDateText.setText("");
            logoutBtn.setVisibility(View.GONE);
        }
        return mainView;
    }


    @OnClick(R.id.setting_date_btn)
    public void clickSetDate(){
        Intent intent = new Intent();
        // A marry value equal to the marker, or an absent one, sends isLogin false; any other
        // stored date sends true. from is always 3 from this screen.
        String marryTime = (String) MySPUtils.get(getActivity(), "marry", "2030-01-01");
        if (StringUtils.equals("2030-01-01",marryTime)){
            intent.putExtra("isLogin", false);
        }else {
            intent.putExtra("isLogin", true);
        }
        intent.putExtra("from", 3);
        intent.setClass(getActivity(), SetWeedingTimeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_remind_btn)
    public void clickRemind(){
        // Each tap flips the flag, persists the new value and swaps the image, so the screen, the
        // field and the stored value change together.
        if (isremind){
            isremind=false;
            MySPUtils.put(getActivity(),"remind",false);
            remindBtn.setBackgroundResource(R.mipmap.remind_off_btn);
        }else {
            isremind=true;
            MySPUtils.put(getActivity(),"remind",true);
            remindBtn.setBackgroundResource(R.mipmap.remind_on_btn);
        }
    }

    @OnClick(R.id.setting_opinion_btn)
    public void clickOpinion(){
        startActivity(new Intent(getActivity(), AppealActivity.class));
    }

    @OnClick(R.id.setting_about_btn)
    public void clickAbout(){
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    @OnClick(R.id.setting_article_btn)
    public void clickArticle(){
        startActivity(new Intent(getActivity(), PrivacyActivity.class));
    }

    @OnClick(R.id.setting_check_btn)
    public void clickCheck(){
        upDate();
    }

    @OnClick(R.id.logout_btn)
    public void clickLogout(){
        logout();
    }

    private void logout() {
        // logoutDia is stored in a field before show so the listener callbacks, which run only
        // after show, can reach it to dismiss.
        logoutDia = new MyCustomDialogTask(getActivity(), R.style.Dialog_unblack, R.drawable.dialog_exit, "确定退出登录吗？", "是", "否", new MyCustomDialogTask.OnCustomDialogListener() {
            @Override
            public void doPositive() {
                // Clears the login state: hasLogin false, userId back to -1, an empty token, and
                // the wedding date reset to the marker so the next session starts with no date.
                MySPUtils.put(getActivity(), "hasLogin", false);
                MySPUtils.put(getActivity(), "userId", "-1");
                MySPUtils.put(getActivity(), "token", "");
                MySPUtils.put(getActivity(), "marry", "2030-01-01");
                logoutDia.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void doNegative() {
                logoutDia.dismiss();
            }

            @Override
            public void doHasEdit(String text) {
            }
        });
        logoutDia.show();
    }

    private void upDate(){

        // The loading dialog stays up until the listener answers; every status, including ones the
        // switch does not handle, dismisses it first.
        loading.show();

        // Auto popup is off so the listener below decides what to show, and the check is allowed
        // on any network, not only Wi-Fi.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                LogUtil.i("qqq", updateStatus + "---------" + updateInfo + "****");
                loading.dismiss();
                // Statuses 0 and 2 both show the update dialog, with 2 adding a no-Wi-Fi notice; 1
                // and 3 only show a toast; any other value shows nothing.
                switch (updateStatus) {
                    case 0: // has update
                        boolean b = updateInfo.hasUpdate;
                        boolean x = updateInfo.delta;
                        boolean d = updateInfo.display_ads;
                        String s = updateInfo.updateLog;

                        LogUtil.i("qqq","s:"+s);
                        LogUtil.i("qqq","b:"+b);
                        LogUtil.i("qqq","x:"+x);
                        LogUtil.i("qqq","d:"+d);

                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(getActivity(), "当前为最新版本", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                        LogUtil.i("qqq","没有WiFi");
                        Toast.makeText(getActivity(), "请注意，没有wifi连接", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(getActivity(), "链接超时请重试", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

        });

        UmengUpdateAgent.update(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UmengUpdateAgent.setUpdateListener(null); // a late answer must not reach the left screen
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so each visit is counted
        // as one page view.
        MobclickAgent.onPageStart("设置");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置");
    }
}
