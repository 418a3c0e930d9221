/*
 * Binds the settings screen's layout views to SettingFragment's fields and wires the clickable
 * rows to its handlers. inject looks up each view in source by id through the ButterKnife finder,
 * casts it to the field's type and stores it on the target. Seven of the views also get a click
 * listener that calls the matching method on the target. reset nulls the same twelve fields, so
 * the fragment must not touch them after reset until inject runs again.
 */
package com.solrevo.hunpopo.task.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class SettingFragment$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description when the id is absent from source, and
     * each cast fails if the layout holds a different widget type, so the layout must contain all
     * twelve ids with matching types. target is final so the anonymous listeners can hold it; they
     * call back into whichever fragment was injected.
     */
    public static void inject(ButterKnife.Finder finder, final SettingFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = (TextView) view;
        // settingUserBtn gets no click listener here, so tapping the user row does nothing through
        // this class.
        view = finder.findRequiredView(source, R.id.setting_user_btn, "field 'settingUserBtn'");
        target.settingUserBtn = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.setting_date_btn, "field 'settingDateBtn' and method 'clickSetDate'");
        target.settingDateBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickSetDate();
                }
            });
        // remindBtn only receives the image; taps are handled by the settingRemindBtn row below,
        // whose handler swaps this image's background.
        target.remindBtn = (ImageView) finder.findRequiredView(source, R.id.remind_btn, "field 'remindBtn'");
        view = finder.findRequiredView(source, R.id.setting_remind_btn, "field 'settingRemindBtn' and method 'clickRemind'");
        target.settingRemindBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickRemind();
                }
            });
        view = finder.findRequiredView(source, R.id.setting_opinion_btn, "field 'settingOpinionBtn' and method 'clickOpinion'");
        target.settingOpinionBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickOpinion();
                }
            });
        view = finder.findRequiredView(source, R.id.setting_about_btn, "field 'settingAboutBtn' and method 'clickAbout'");
        target.settingAboutBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickAbout();
                }
            });
        view = finder.findRequiredView(source, R.id.setting_article_btn, "field 'settingArticleBtn' and method 'clickArticle'");
        target.settingArticleBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickArticle();
                }
            });
        view = finder.findRequiredView(source, R.id.setting_check_btn, "field 'settingCheckBtn' and method 'clickCheck'");
        target.settingCheckBtn = (FrameLayout) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickCheck();
                }
            });
        // logoutBtn is bound as a Button, not as a FrameLayout like the rows, and its listener
        // routes to clickLogout.
        view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'clickLogout'");
        target.logoutBtn = (Button) view;
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                        android.view.View p0) {
                    target.clickLogout();
                }
            });
        target.settingUserText = (TextView) finder.findRequiredView(source, R.id.setting_user_text, "field 'settingUserText'");
        view = finder.findRequiredView(source, R.id.setting_date_text, "field 'settingDateText'");
        target.settingDateText = (TextView) view;
    }

    /**
     * Only clears the fields; the click listeners set in inject stay attached to the views, and
     * those listeners still hold the target.
     */
    public static void reset(SettingFragment target) {
        target.titleName = null;
        target.settingUserBtn = null;
        target.settingDateBtn = null;
        target.remindBtn = null;
        target.settingRemindBtn = null;
        target.settingOpinionBtn = null;
        target.settingAboutBtn = null;
        target.settingArticleBtn = null;
        target.settingCheckBtn = null;
        target.logoutBtn = null;
        target.settingUserText = null;
        target.settingDateText = null;
    }
}
