/*
 * Binds the views of a ChangePasswordActivity to its fields and connects two of them to click
 * handlers, and can drop those references again. inject finds each id in source through the
 * finder, casts it to the field's widget type and assigns it on target. The back button's listener
 * forwards to clickBack and the submit button's to clickSubmit. reset nulls every field inject
 * assigned.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class ChangePasswordActivity$$ViewInjector {
  /**
   * Each description string names the field, and the bound method where there is one, for the
   * finder to report when that required view is missing; each cast expects the layout's widget
   * type to match the field.
   */
  public static void inject(ButterKnife.Finder finder, final ChangePasswordActivity target, Object source) {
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
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    // Cast and stored in one step because no listener is attached to this field.
    target.changeOldPassEdit = (EditText) finder.findRequiredView(source, R.id.change_old_pass_edit, "field 'changeOldPassEdit'");
    view = finder.findRequiredView(source, R.id.change_new_pass_edit, "field 'changeNewPassEdit'");
    target.changeNewPassEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.repeat_new_pass_edit, "field 'repeatNewPassEdit'");
    target.repeatNewPassEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.change_password_submit, "field 'changePasswordSubmit' and method 'clickSubmit'");
    target.changePasswordSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickSubmit();
        }
      });
  }

  /**
   * Listeners installed by inject remain on the views; only the activity's references are cleared.
   */
  public static void reset(ChangePasswordActivity target) {
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightBtn = null;
    target.titleLeftImg = null;
    target.titleLeftBtn = null;
    target.changeOldPassEdit = null;
    target.changeNewPassEdit = null;
    target.repeatNewPassEdit = null;
    target.changePasswordSubmit = null;
  }
}
