/*
 * Binds the five views of LoginActivity's login layout to its fields and sends clicks on the
 * validate, voice and login views to the activity's handlers. inject has to run after the layout
 * is set, because each id is looked up in source. reset clears all five field references.
 */
package com.solrevo.hunpopo.task.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solrevo.hunpopo.R;

public class LoginActivity$$ViewInjector
{
    /**
     * findRequiredView fails when an id is missing; its string names the field and method so the
     * failure points to the binding.
     */
    public static void inject(ButterKnife.Finder finder, final com.solrevo.hunpopo.task.activity.LoginActivity target, Object source)
    {
        View view;
        // The two edit fields are only bound and get no listener.
        view = finder.findRequiredView (source, R.id.user_num_edit, "field 'userNumEdit'");
        target.userNumEdit = ((EditText) view);
        view = finder.findRequiredView (source, R.id.get_validate_btn, "field 'getValidateBtn' and method 'clickGetValidate'");
        target.getValidateBtn = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickGetValidate ();
            }
        });
        view = finder.findRequiredView (source, R.id.user_validate_edit, "field 'userValidateEdit'");
        target.userValidateEdit = ((EditText) view);
        view = finder.findRequiredView (source, R.id.get_voice_btn, "field 'getVoiceBtn' and method 'clickGetVoice'");
        target.getVoiceBtn = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickGetVoice ();
            }
        });
        view = finder.findRequiredView (source, R.id.login_btn, "field 'loginBtn' and method 'clickLogin'");
        target.loginBtn = ((Button) view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                target.clickLogin ();
            }
        });
    }

    /**
     * Clears every reference inject set; listeners already on the views stay attached.
     */
    public static void reset(com.solrevo.hunpopo.task.activity.LoginActivity target)
    {
        target.userNumEdit = null;
        target.getValidateBtn = null;
        target.userValidateEdit = null;
        target.getVoiceBtn = null;
        target.loginBtn = null;
    }
}
