/*
 * Binds the registration screen's views to the fields of a RegisterActivity and wires click
 * listeners that forward to the activity's handler methods. inject looks up each of the nine views
 * by id through the finder, casts it to the field's declared type and assigns it. Five of the
 * views also get a listener: back, get-code, has-code, register and voice. reset clears the same
 * nine fields so the activity no longer holds its views, but it leaves the listeners in place.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class RegisterActivity$$ViewInjector {
  /**
   * source is the object the finder searches for views, and target receives them; target is final
   * so the anonymous listeners below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.newinterface.RegisterActivity target, Object source) {
    View view;
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed this id.
    view = finder.findRequiredView(source, R.id.register_back_btn, "field 'registerBackBtn' and method 'clickBack'");
    target.registerBackBtn = (ImageView) view;
    // Each listener ignores the clicked view p0 and calls only the matching handler on target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    // Bound as a field only, with no listener.
    view = finder.findRequiredView(source, R.id.register_user_num_edit, "field 'registerUserNumEdit'");
    target.registerUserNumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_user_validate_edit, "field 'registerUserValidateEdit'");
    target.registerUserValidateEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_get_validate_btn, "field 'registerGetValidateBtn' and method 'clickValidate'");
    // The cast must match the field's declared type, or injection fails with a ClassCastException;
    // this clickable control is declared as a TextView.
    target.registerGetValidateBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickValidate();
        }
      });
    view = finder.findRequiredView(source, R.id.register_password_edit, "field 'registerPasswordEdit'");
    target.registerPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_recommend_edit, "field 'registerRecommendEdit'");
    target.registerRecommendEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.has_code_btn, "field 'hasCodeBtn' and method 'clickHasCode'");
    target.hasCodeBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickHasCode();
        }
      });
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'clickRegister'");
    // This is the only view cast to Button.
    target.registerBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.register_get_voice_btn, "field 'registerGetVoiceBtn' and method 'clickVoice'");
    target.registerGetVoiceBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickVoice();
        }
      });
  }

  /**
   * Sets every injected field back to null so the activity drops its references; call it only
   * after the views are no longer needed.
   */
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
