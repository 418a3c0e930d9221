/*
 * Binds NewLoginActivity's views and click handlers. inject looks up each required id in source
 * through the ButterKnife finder, casts the view into the matching field on target, and attaches
 * listeners that forward taps to clickLogin, clickRegister, clickGetPosswork and skip. reset
 * clears the five view fields that inject assigned.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class NewLoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.newinterface.NewLoginActivity target, Object source) {
    View view;
    // The description string appears only in the error the finder raises when the id is missing
    // from source.
    view = finder.findRequiredView(source, R.id.new_user_num_edit, "field 'newUserNumEdit'");
    target.newUserNumEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_password_edit, "field 'newPasswordEdit'");
    target.newPasswordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.new_login_btn, "field 'newLoginBtn' and method 'clickLogin'");
    target.newLoginBtn = (Button) view;
    // The anonymous listener captures the final target, so each tap calls back into that same
    // activity instance.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.new_login_register_btn, "field 'newLoginRegisterBtn' and method 'clickRegister'");
    target.newLoginRegisterBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickRegister();
        }
      });
    view = finder.findRequiredView(source, R.id.new_login_retrieve_btn, "field 'newLoginRetrieveBtn' and method 'clickGetPosswork'");
    target.newLoginRetrieveBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickGetPosswork();
        }
      });
    // The skip button is bound only for its click and has no field, so reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.login_skip_btn, "method 'skip'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.skip();
        }
      });
  }

  /**
   * Only the field references are dropped; the listeners set by inject remain on the views.
   */
  public static void reset(com.solrevo.hunpopo.newinterface.NewLoginActivity target) {
    target.newUserNumEdit = null;
    target.newPasswordEdit = null;
    target.newLoginBtn = null;
    target.newLoginRegisterBtn = null;
    target.newLoginRetrieveBtn = null;
  }
}
