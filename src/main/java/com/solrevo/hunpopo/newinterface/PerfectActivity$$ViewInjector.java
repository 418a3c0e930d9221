/*
 * Binds PerfectActivity's views at runtime: inject finds the head image and nickname field by
 * layout id, stores them in the activity's fields, and wires clicks on the head image and on the
 * done button to clickUserHead and clickDone. reset clears the two stored view references.
 */
package com.solrevo.hunpopo.newinterface;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.mbase.monch.view.MImageView;
import com.solrevo.hunpopo.R;

public class PerfectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PerfectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.perfect_user_head, "field 'perfectUserHead' and method 'clickUserHead'");
    target.perfectUserHead = (MImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.clickUserHead();
      }
    });
    target.perfectNicknameEdit = (EditText) finder.findRequiredView(source, R.id.perfect_nickname_edit, "field 'perfectNicknameEdit'");
    // The done button is not kept in a field. It only receives a click listener.
    view = finder.findRequiredView(source, R.id.perfect_down_btn, "method 'clickDone'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.clickDone();
      }
    });
  }

  public static void reset(PerfectActivity target) {
    target.perfectUserHead = null;
    target.perfectNicknameEdit = null;
  }
}
