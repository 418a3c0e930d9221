/*
 * Binds the password-recovery screen's views to RetrieveActivity's fields and routes their clicks
 * to its handlers. inject looks up each id through the finder in the given source and casts the
 * view to the field's widget type. It attaches listeners to the back, get-code, voice and done
 * views that call clickBack, clickValidate, clickVoice or clickDone on the target. reset nulls the
 * same seven fields. inject must run before any handler or field access, since the handlers read
 * those fields.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class RetrieveActivity$$ViewInjector {
  /**
   * Every lookup is required. The description string names the field, and the method where one is
   * wired, so the finder can report which one failed when an id is absent. target is final so the
   * anonymous listeners can call it later.
   */
  public static void inject(ButterKnife.Finder finder, final RetrieveActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.retrieve_back_btn, "field 'retrieveBackBtn' and method 'clickBack'");
    target.retrieveBackBtn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    // The phone-number field gets no listener, so it is cast straight from the lookup without
    // going through the shared view variable.
    target.retrieveUserNumEdit = (EditText) finder.findRequiredView(source, R.id.retrieve_user_num_edit, "field 'retrieveUserNumEdit'");
    view = finder.findRequiredView(source, R.id.retrieve_user_validate_edit, "field 'retrieveUserValidateEdit'");
    target.retrieveUserValidateEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.retrieve_get_validate_btn, "field 'retrieveGetValidateBtn' and method 'clickValidate'");
    target.retrieveGetValidateBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickValidate();
        }
      });
    view = finder.findRequiredView(source, R.id.retrieve_voice_btn, "field 'retrieveVoiceBtn' and method 'clickVoice'");
    target.retrieveVoiceBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickVoice();
        }
      });
    target.retrievePasswordEdit = (EditText) finder.findRequiredView(source, R.id.retrieve_password_edit, "field 'retrievePasswordEdit'");
    view = finder.findRequiredView(source, R.id.retrieve_down_btn, "field 'retrieveDownBtn' and method 'clickDone'");
    target.retrieveDownBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickDone();
        }
      });
  }

  /**
   * Clears every field inject assigned; the listeners inject attached stay on the views.
   */
  public static void reset(RetrieveActivity target) {
    target.retrieveBackBtn = null;
    target.retrieveUserNumEdit = null;
    target.retrieveUserValidateEdit = null;
    target.retrieveGetValidateBtn = null;
    target.retrieveVoiceBtn = null;
    target.retrievePasswordEdit = null;
    target.retrieveDownBtn = null;
  }
}
