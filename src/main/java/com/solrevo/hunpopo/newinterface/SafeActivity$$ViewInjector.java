/*
 * Binds the account-security screen's title bar and rows to SafeActivity's fields. inject looks up
 * each id through the finder in the given source and casts the view to the field's type. It wires
 * three views to handlers: the left title button to clickBack, the password row to
 * clickChangePassword and the wedding-date row to clickMarryDate. reset sets all eight fields back
 * to null. The handlers and onCreate's text updates depend on inject having run first.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class SafeActivity$$ViewInjector {
  /**
   * Every lookup is required. The string names the field, and the method where a listener is
   * attached, for the finder's error when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final SafeActivity target, Object source) {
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
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.change_password_btn, "field 'changePasswordBtn' and method 'clickChangePassword'");
    target.changePasswordBtn = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickChangePassword();
        }
      });
    view = finder.findRequiredView(source, R.id.change_marryDate_btn, "field 'changeMarryDateBtn' and method 'clickMarryDate'");
    target.changeMarryDateBtn = (FrameLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickMarryDate();
        }
      });
    // The date text view takes no listener, so it is cast straight from the lookup.
    target.tv_marray_date = (TextView) finder.findRequiredView(source, R.id.tv_marray_date, "field 'tv_marray_date'");
  }

  /**
   * Only the fields are cleared; listeners set by inject remain on the views.
   */
  public static void reset(SafeActivity target) {
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightBtn = null;
    target.titleLeftImg = null;
    target.titleLeftBtn = null;
    target.changePasswordBtn = null;
    target.changeMarryDateBtn = null;
    target.tv_marray_date = null;
  }
}
