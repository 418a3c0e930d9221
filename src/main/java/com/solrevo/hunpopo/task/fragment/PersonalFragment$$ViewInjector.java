/*
 * Connects PersonalFragment to its inflated layout. inject looks up each view by resource id
 * through the ButterKnife finder and casts it into the matching fragment field. For eight of those
 * views it also attaches a click listener that calls the fragment's handler method. reset clears
 * the same twelve fields, so inject must run once the layout exists and reset once those views are
 * no longer needed.
 */
package com.solrevo.hunpopo.task.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;

public class PersonalFragment$$ViewInjector {
  /**
   * source is the object the finder searches; ButterKnife.inject passes the fragment's root view
   * here. findRequiredView fails with an exception carrying the quoted description when an id is
   * missing. Each cast fails if the layout declares a different widget type, so layout and field
   * types have to change together.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname_text, "field 'nicknameText'");
    target.nicknameText = (TextView) view;
    // The description names both the field and the handler, so a failure for a missing view points
    // at everything bound to that id.
    view = finder.findRequiredView(source, R.id.set_nickname_btn, "field 'setNicknameBtn' and method 'clickSetNickname'");
    target.setNicknameBtn = (LinearLayout) view;
    // The clicked view p0 is ignored. target is final so the listener can call the handler on the
    // same fragment instance when the click happens later.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickSetNickname();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'nicknameEdit'");
    target.nicknameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_nickname, "field 'confirmNickname' and method 'clickConfirmNickname'");
    target.confirmNickname = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickConfirmNickname();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout'");
    target.nicknameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.marry_time, "field 'marryTime' and method 'clickMarryTime'");
    target.marryTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickMarryTime();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_topic, "field 'personalTopic' and method 'clickTopic'");
    target.personalTopic = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickTopic();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_attention, "field 'personalAttention' and method 'clickAttention'");
    target.personalAttention = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickAttention();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_customer, "field 'personalCustomer' and method 'clickCustomer'");
    target.personalCustomer = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickCustomer();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_setting, "field 'personalSetting' and method 'clickSetting'");
    target.personalSetting = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'clickUserHead'");
    // The layout must declare user_head as an MImageView, which the fragment uses to load its
    // avatar from a URL.
    target.userHead = (MImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.clickUserHead();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
    target.customerPhone = (TextView) view;
  }

  /**
   * Drops the fragment's references to all twelve views bound by inject. The click listeners set
   * by inject are not removed from the views themselves.
   */
  public static void reset(PersonalFragment target) {
    target.nicknameText = null;
    target.setNicknameBtn = null;
    target.nicknameEdit = null;
    target.confirmNickname = null;
    target.nicknameLayout = null;
    target.marryTime = null;
    target.personalTopic = null;
    target.personalAttention = null;
    target.personalCustomer = null;
    target.personalSetting = null;
    target.userHead = null;
    target.customerPhone = null;
  }
}
