/*
 * Binds RefereeActivity's view fields to views found through ButterKnife's Finder and wires the
 * back and submit clicks to the activity's clickBack and clickSubmit. inject fills the fields from
 * source and attaches the listeners; reset later nulls the same seven fields.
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

public class RefereeActivity$$ViewInjector {
  /**
   * Each lookup fails if its id is absent from source. The casts assume the layout uses the
   * matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final RefereeActivity target, Object source) {
    View view;
    // The description string names the field and method only so that a failed lookup can report
    // what was missing.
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
    // The listener holds the final target, so a click calls clickBack on that same activity
    // instance.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.referee_edit, "field 'refereeEdit'");
    target.refereeEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.referee_submit, "field 'refereeSubmit' and method 'clickSubmit'");
    target.refereeSubmit = (Button) view;
    // A submit click runs clickSubmit, which starts the referee request.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickSubmit();
        }
      });
  }

  /**
   * Clears the field references only; the click listeners attached in inject stay on the views.
   */
  public static void reset(RefereeActivity target) {
    target.titleName = null;
    target.titleRightImg = null;
    target.titleRightBtn = null;
    target.titleLeftImg = null;
    target.titleLeftBtn = null;
    target.refereeEdit = null;
    target.refereeSubmit = null;
  }
}
