package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.newinterface.RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_back_btn, "field 'registerBackBtn' and method 'click2'");
    target.registerBackBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click2();
        }
      });
    view = finder.findRequiredView(source, R.id.register_user_num_edit, "field 'registerUserNumEdit'");
    target.registerUserNumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_user_validate_edit, "field 'registerUserValidateEdit'");
    target.registerUserValidateEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_get_validate_btn, "field 'registerGetValidateBtn' and method 'click3'");
    target.registerGetValidateBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click3();
        }
      });
    view = finder.findRequiredView(source, R.id.register_password_edit, "field 'registerPasswordEdit'");
    target.registerPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_recommend_edit, "field 'registerRecommendEdit'");
    target.registerRecommendEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.has_code_btn, "field 'hasCodeBtn' and method 'click1'");
    target.hasCodeBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click1();
        }
      });
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'click5'");
    target.registerBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click5();
        }
      });
    view = finder.findRequiredView(source, R.id.register_get_voice_btn, "field 'registerGetVoiceBtn' and method 'click4'");
    target.registerGetVoiceBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.click4();
        }
      });
  }

  public static void reset(com.solrevo.hunpopo.newinterface.RegisterActivity target) {
    target.registerBackBtn = null;
    target.registerUserNumEdit = null;
    target.registerUserValidateEdit = null;
    target.registerGetValidateBtn = null;
    target.registerPasswordEdit = null;
    target.registerRecommendEdit = null;
    target.hasCodeBtn = null;
    target.registerBtn = null;
    target.registerGetVoiceBtn = null;
  }
}
