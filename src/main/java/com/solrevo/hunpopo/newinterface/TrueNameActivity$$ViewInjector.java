/*
 * Connects TrueNameActivity's seven view fields to the layout and sends taps on the back arrow and
 * the submit button to clickBack and clickSubmit. Each lookup goes through findRequiredView and a
 * cast to the field's declared type. reset later nulls the same seven fields.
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

public class TrueNameActivity$$ViewInjector {
    /**
     * target is final so the two click listeners can capture it and call its methods when tapped.
     */
    public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.newinterface.TrueNameActivity target, Object source) {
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
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickBack();
                    }
                }
        );
        // The name field gets no listener; its text is only read when submit is tapped.
        view = finder.findRequiredView(source, R.id.true_name_edit, "field 'trueNameEdit'");
        target.trueNameEdit = (EditText) view;
        view = finder.findRequiredView(source, R.id.true_name_submit, "field 'trueNameSubmit' and method 'clickSubmit'");
        target.trueNameSubmit = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.clickSubmit();
                    }
                }
        );
    }

    /**
     * Nulls every field that inject set and leaves the listeners on the views untouched.
     */
    public static void reset(com.solrevo.hunpopo.newinterface.TrueNameActivity target) {
        target.titleName = null;
        target.titleRightImg = null;
        target.titleRightBtn = null;
        target.titleLeftImg = null;
        target.titleLeftBtn = null;
        target.trueNameEdit = null;
        target.trueNameSubmit = null;
    }
}
