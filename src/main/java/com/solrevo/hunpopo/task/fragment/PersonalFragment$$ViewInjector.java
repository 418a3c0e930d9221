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
  public static void inject(ButterKnife.Finder finder, final PersonalFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname_text, "field 'nicknameText'");
    target.nicknameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.set_nickname_btn, "field 'setNicknameBtn' and method 'click2'");
    target.setNicknameBtn = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click2();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_edit, "field 'nicknameEdit'");
    target.nicknameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_nickname, "field 'confirmNickname' and method 'click3'");
    target.confirmNickname = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click3();
        }
      });
    view = finder.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout'");
    target.nicknameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.marry_time, "field 'marryTime' and method 'click4'");
    target.marryTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click4();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_topic, "field 'personalTopic' and method 'click7'");
    target.personalTopic = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click7();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_attention, "field 'personalAttention' and method 'click8'");
    target.personalAttention = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click8();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_customer, "field 'personalCustomer' and method 'click6'");
    target.personalCustomer = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click6();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_setting, "field 'personalSetting' and method 'click1'");
    target.personalSetting = (FrameLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click1();
        }
      });
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'click5'");
    target.userHead = (MImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.click5();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
    target.customerPhone = (TextView) view;
  }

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
