/*
 * Binds the views of a BindingPhoneActivity to its fields and wires three of them to click
 * handlers, and can drop those references again. inject looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. For the back button, the
 * code-request button and the submit button it also installs a listener that forwards the click to
 * clickBack, clickValidate or clickSubmit. reset undoes only the field assignments.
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

public class BindingPhoneActivity$$ViewInjector {
  /**
   * The description string passed with each id names the field, and the method where one is bound,
   * for the finder to report if that required view is absent. Each cast assumes the layout
   * declares the matching widget type; a different type fails with a ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final BindingPhoneActivity target, Object source) {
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
    // No listener is needed for this field, so the lookup result is cast and stored directly
    // without going through the shared view variable.
    target.bindingPhoneEdit = (EditText) finder.findRequiredView(source, R.id.binding_phone_edit, "field 'bindingPhoneEdit'");
    view = finder.findRequiredView(source, R.id.binding_validate_edit, "field 'bindingValidateEdit'");
    target.bindingValidateEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.binding_validate_btn, "field 'bindingValidateBtn' and method 'clickValidate'");
    target.bindingValidateBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickValidate();
        }
      });
    view = finder.findRequiredView(source, R.id.binding_submit, "field 'bindingSubmit' and method 'clickSubmit'");
    target.bindingSubmit = (Button) view;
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
   * Only the target's references are cleared; the listeners set in inject stay on the views
   * themselves.
   */
  public static void reset(BindingPhoneActivity target) {
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightBtn = null;
    target.titleLeftImg = null;
    target.titleLeftBtn = null;
    target.bindingPhoneEdit = null;
    target.bindingValidateEdit = null;
    target.bindingValidateBtn = null;
    target.bindingSubmit = null;
  }
}
