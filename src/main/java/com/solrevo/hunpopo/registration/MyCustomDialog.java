/*
 * Builds a themed confirmation dialog from the confirm_dialog layout, with a title, an optional
 * hint line, an icon, an optional number field and up to two buttons. The constructors only store
 * these settings, and onCreate, which runs when the dialog is first shown, applies them to the
 * views. One shared click listener reports each button tap to the caller's OnCustomDialogListener
 * and decides whether the dialog closes.
 */
package com.solrevo.hunpopo.registration;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.R;

import org.apache.commons.lang3.StringUtils;

public class MyCustomDialog extends Dialog {
    private TextView tv_title;

    /**
     * Holds the last text read from the number field when the confirm button is tapped with
     * hasEdittext on.
     */
    private String s = null;

    private ImageView iv_dialog_icon;
    private Button btnOK, btnNo;

    /**
     * Drawable resource for the icon; constructors that take no icon leave it at 0, and
     * setBackgroundResource(0) then shows no background.
     */
    private int icon;
    private CharSequence title;
    private String title_hint;
    private TextView tv_hint_msg;
    private EditText et_dialog_num;

    private String confirm;
    private String refuse;

    /**
     * These flags are read only in onCreate and the click listener. hasPositive and hasNegative
     * default to true, so the dialog has two buttons unless a constructor turns one off.
     */
    private boolean hasEdittext = false;

    private boolean hasPositive = true;
    private boolean hasNegative = true;

    private OnCustomDialogListener customDialogListener;


    public MyCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public MyCustomDialog(Context context) {
        super(context);
    }


    public MyCustomDialog(Context context, int theme, int icon, CharSequence title, String confirm,
                          String refuse, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.title = title;
        this.icon = icon;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    public MyCustomDialog(Context context, String title, String confirm,
                          String refuse, OnCustomDialogListener customDialogListener) {
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * refuse is not set here; the negative button's text is applied only when hasNegative is true.
     */
    public MyCustomDialog(Context context, String title, String confirm, boolean hasNegative,
                          OnCustomDialogListener customDialogListener){
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.hasNegative = hasNegative;
        this.customDialogListener = customDialogListener;
    }

    public MyCustomDialog(Context context, int theme, CharSequence title, String confirm,
                          String refuse, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    public MyCustomDialog(Context context, int theme, String title, String confirm,
                          String refuse, boolean hasEditText, boolean hasPositive,
                          boolean hasNegative, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.title = title;
        this.confirm = confirm;
        this.hasEdittext = hasEditText;
        this.hasPositive = hasPositive;
        this.hasNegative = hasNegative;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * Only constructor that sets title_hint, so it is the only one that can show the second text
     * line.
     */
    public MyCustomDialog(Context context, int theme, int icon, CharSequence title,
                          String titleHint, String confirm,
                          String refuse, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.icon = icon;
        this.title = title;
        this.title_hint = titleHint;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    //弹窗接口
    public interface OnCustomDialogListener {
        /**
         * doPositive reports confirm when there is no number field, doHasEdit reports confirm with
         * the field's text when there is one, and doNegative reports the cancel button.
         */
        void doPositive();
        void doNegative();
        void doHasEdit(String num);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);

        tv_title = (TextView) findViewById(R.id.tv_promptMsg);
        tv_title.setText(title);
        tv_title.setGravity(Gravity.CENTER); //文本居中

        tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
        // isBlank treats null, empty and whitespace-only hints alike, so the hint row is removed
        // from the layout instead of showing empty.
        if (StringUtils.isBlank(title_hint)) {
            tv_hint_msg.setVisibility(View.GONE);
        } else {
            tv_hint_msg.setText(title_hint);
            tv_hint_msg.setGravity(Gravity.CENTER); //文本居中
            tv_hint_msg.setVisibility(View.VISIBLE);
        }

        et_dialog_num = (EditText) findViewById(R.id.et_dialog_num);

        iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
        iv_dialog_icon.setBackgroundResource(icon);

        btnOK = (Button) findViewById(R.id.btnConfirm);
        btnOK.setText(confirm);
        btnOK.setOnClickListener(clickListener);
        btnNo = (Button) findViewById(R.id.btnNo);
        // The number field is only ever made visible here and never hidden, so its starting
        // visibility comes from the layout.
        if (hasEdittext) {
            et_dialog_num.setVisibility(View.VISIBLE);
        }
        if (!hasPositive) {
            btnOK.setVisibility(View.GONE);
        }
        // With the negative button gone, its parent LinearLayout is centered so the lone confirm
        // button sits in the middle; the cancel button then gets no click listener.
        if (!hasNegative) {
            btnNo.setVisibility(View.GONE);
            LinearLayout ll = (LinearLayout) btnOK.getParent();
            ll.setGravity(Gravity.CENTER);
        } else {
            btnNo.setText(refuse);
            btnNo.setOnClickListener(clickListener);
        }
    }

    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                //确定
                case R.id.btnConfirm:
                    // With the number field on, its text goes to doHasEdit and the dialog stays
                    // open; the listener decides when to dismiss.
                    if (hasEdittext) {
                        s = et_dialog_num.getText().toString();
                        customDialogListener.doHasEdit(s);
                    } else {
                        customDialogListener.doPositive();
                        // A confirm tap closes the dialog only when there is a negative button; in
                        // a single-button dialog the listener has to dismiss it.
                        if (hasNegative) {
                            dismiss();
                        }
                    }
                    break;
                //取消
                case R.id.btnNo:
                    customDialogListener.doNegative();
                    dismiss();
                    break;
                default:
                    break;
            }

        }
    };
}
