/*
 * Connects the settings screen's views to SettingActivity's fields and sends their taps to its
 * handler methods, and can later clear those fields. inject looks up each view by id in source
 * through the finder, casts it to the field's declared type and stores it on target. For nine of
 * the views it also attaches a click listener that calls the matching method on target. reset
 * nulls all nineteen fields that inject fills, so it belongs after inject, once the views should
 * no longer be held.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class SettingActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it. Every lookup uses
     * findRequiredView, and the description string names the field, plus the method where there is
     * one, so a failed lookup can be reported against them.
     */
    public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.newinterface.SettingActivity target, Object source) {
        // One View variable is reused for every lookup. Each cast that follows must match the
        // widget type in the layout, or Java throws a ClassCastException.
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) view;
        view = finder.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg'");
        target.titleRightImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title_right_btn, "field 'titleRightBtn'");
        target.titleRightBtn = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg'");
        target.titleLeftImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'clickBack'");
        target.titleLeftBtn = (FrameLayout) view;
        // The listener ignores the clicked view p0 and only forwards to clickBack, which calls
        // onBackPressed, so the title arrow takes the same path as the system back key.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickBack();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_user_text, "field 'settingUserText'");
        target.settingUserText = (TextView) view;
        view = finder.findRequiredView(source, R.id.setting_user_btn, "field 'settingUserBtn' and method 'clickUser'");
        target.settingUserBtn = (FrameLayout) view;
        // The account row opens the account security screen through clickUser.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickUser();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_notify_btn, "field 'settingNotifyBtn' and method 'clickNotify'");
        target.settingNotifyBtn = (FrameLayout) view;
        // Each tap on the notify row runs clickNotify, which flips the stored setting, so two taps
        // return it to where it started.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickNotify();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_recommend_btn, "field 'settingRecommendBtn' and method 'clickRecommend'");
        target.settingRecommendBtn = (FrameLayout) view;
        // clickRecommend decides on its own whether to open anything; the listener always forwards
        // the tap.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickRecommend();
                    }
                }
        );
        // remindBtn and settingRemindBtn are bound without listeners, so taps on them are not
        // handled here.
        view = finder.findRequiredView(source, R.id.remind_btn, "field 'remindBtn'");
        target.remindBtn = (ImageView) view;
        view = finder.findRequiredView(source, R.id.setting_remind_btn, "field 'settingRemindBtn'");
        target.settingRemindBtn = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.setting_opinion_btn, "field 'settingOpinionBtn' and method 'clickOpinion'");
        target.settingOpinionBtn = (FrameLayout) view;
        // The opinion, about and article rows each forward to a method that only starts another
        // activity.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickOpinion();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_about_btn, "field 'settingAboutBtn' and method 'clickAbout'");
        target.settingAboutBtn = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickAbout();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_article_btn, "field 'settingArticleBtn' and method 'clickArticle'");
        target.settingArticleBtn = (FrameLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickArticle();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.setting_check_btn, "field 'settingCheckBtn' and method 'clickCheck'");
        target.settingCheckBtn = (FrameLayout) view;
        // The update-check row forwards to clickCheck, which shows a loading dialog and starts the
        // update check.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickCheck();
                    }
                }
        );
        // logoutBtn is the only Button in this list; the other tappable rows are FrameLayouts, so
        // the cast types differ.
        view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'clickLogout'");
        target.logoutBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickLogout();
                    }
                }
        );
        // The last three fields are display-only: the switch image and the referee name and arrow
        // that SettingActivity shows or hides.
        view = finder.findRequiredView(source, R.id.setting_notify_switch, "field 'settingNotifySwitch'");
        target.settingNotifySwitch = (ImageView) view;
        view = finder.findRequiredView(source, R.id.referee_text, "field 'refereeText'");
        target.refereeText = (TextView) view;
        view = finder.findRequiredView(source, R.id.referee_go_img, "field 'refereeGoImg'");
        target.refereeGoImg = (ImageView) view;
    }

    /**
     * Drops the references to all nineteen views so target no longer holds them. Listeners
     * attached by inject stay on the views themselves.
     */
    public static void reset(com.solrevo.hunpopo.newinterface.SettingActivity target) {
        target.titleName = null;
        target.titleRightImg = null;
        target.titleRightBtn = null;
        target.titleLeftImg = null;
        target.titleLeftBtn = null;
        target.settingUserText = null;
        target.settingUserBtn = null;
        target.settingNotifyBtn = null;
        target.settingRecommendBtn = null;
        target.remindBtn = null;
        target.settingRemindBtn = null;
        target.settingOpinionBtn = null;
        target.settingAboutBtn = null;
        target.settingArticleBtn = null;
        target.settingCheckBtn = null;
        target.logoutBtn = null;
        target.settingNotifySwitch = null;
        target.refereeText = null;
        target.refereeGoImg = null;
    }
}
