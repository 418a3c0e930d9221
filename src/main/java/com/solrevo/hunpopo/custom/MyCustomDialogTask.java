/*
 * Builds a confirm dialog with an icon, a title, an optional hint line, an optional text box and
 * up to two buttons, and reports clicks to an OnCustomDialogListener. The constructors only store
 * settings. onCreate reads them when the dialog is first created to fill views and show or hide
 * them. Confirm calls doHasEdit with the typed text when the text box is enabled, and doPositive
 * otherwise. Cancel calls doNegative and then closes the dialog.
 */
package com.solrevo.hunpopo.custom;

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

/**
 * 自定义dialog
 */
public class MyCustomDialogTask extends Dialog {
    /**
     * Every button click calls one of these methods on the stored listener without a null check,
     * so callers must pass a listener.
     */
    public interface OnCustomDialogListener {
        public void doPositive(); // 点击确定时执行的操作

        public void doNegative(); // 点击取消时的操作

        /**
         * Called in place of doPositive when the text box is enabled, with its current text, which
         * may be empty. The dialog stays open, so the listener must dismiss it if it should close.
         */
        void doHasEdit(String text);
    }

    private OnCustomDialogListener customDialogListener;

    /**
     * Only the nine-argument constructor can set this to true.
     */
    private boolean hasEdittext = false;
    private boolean hasPositive = true; // 默认有确定按钮
    private boolean hasNegative = true; // 默认有取消按钮

    private Button btnOK;
    private Button btnNo;
    private EditText et_dialog_num;
    private ImageView iv_dialog_icon;
    private TextView tv_title;
    private TextView tv_hint_msg;
    private CharSequence title; // 标题
    private String title_hint; // 提示
    private String confirm; // 确定按钮内容
    private String refuse; // 取消按钮内容
    /**
     * Drawable resource id set as the icon view's background. Constructors that take no icon leave
     * it at 0.
     */
    private int icon; // 提示框上的图标
    /**
     * Holds the text read on the last confirm click while the text box is enabled.
     */
    private String inputText = null;

    public MyCustomDialogTask(Context context) {
        super(context);
    }

    public MyCustomDialogTask(Context context, int ThemeResId) {
        super(context, ThemeResId);
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param icon
     * @param title
     * @param confirm
     * @param refuse
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, int icon, CharSequence title,
            String confirm, String refuse, OnCustomDialogListener customDialogListener) {
        // title_hint stays null here, so onCreate hides the hint line.
        super(context, ThemeResId);
        this.icon = icon;
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param icon
     * @param title
     * @param title_hint
     * @param confirm
     * @param refuse
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, int icon, CharSequence title,
            String title_hint, String confirm, String refuse,
            OnCustomDialogListener customDialogListener) {
        super(context, ThemeResId);
        this.icon = icon;
        this.title = title;
        this.title_hint = title_hint;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param icon
     * @param title
     * @param title_hint
     * @param confirm
     * @param hasNegative
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, int icon, String title,
            String title_hint, String confirm, boolean hasNegative,
            OnCustomDialogListener customDialogListener) {
        // refuse is never set here. When hasNegative is false the cancel button is hidden and
        // refuse is never read.
        super(context, ThemeResId);
        this.title = title;
        this.title_hint = title_hint;
        this.icon = icon;
        this.confirm = confirm;
        this.hasNegative = hasNegative;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param title
     * @param confirm
     * @param refuse
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, CharSequence title, String confirm,
            String refuse, OnCustomDialogListener customDialogListener) {
        super(context, ThemeResId);
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param title
     * @param confirm
     * @param refuse
     * @param hasEditText
     * @param hasPositive
     * @param hasNegative
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, String title, String confirm,
            String refuse, boolean hasEditText, boolean hasPositive, boolean hasNegative,
            OnCustomDialogListener customDialogListener) {
        // Only constructor that can show the text box or hide the confirm button.
        super(context, ThemeResId);
        this.title = title;
        this.confirm = confirm;
        this.hasEdittext = hasEditText;
        this.hasPositive = hasPositive;
        this.hasNegative = hasNegative;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param ThemeResId
     * @param title
     * @param confirm
     * @param hasNegative
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, int ThemeResId, String title, String confirm,
            boolean hasNegative, OnCustomDialogListener customDialogListener) {
        super(context, ThemeResId);
        this.title = title;
        this.confirm = confirm;
        this.hasNegative = hasNegative;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param title
     * @param confirm
     * @param refuse
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, String title, String confirm, String refuse,
            OnCustomDialogListener customDialogListener) {
        // Uses the default dialog theme; no icon or hint is set.
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.refuse = refuse;
        this.customDialogListener = customDialogListener;
    }

    /**
     * 构造器，对一些参数进行初始化。
     * 
     * @param context
     * @param title
     * @param confirm
     * @param hasNegative
     * @param customDialogListener
     */
    public MyCustomDialogTask(Context context, String title, String confirm, boolean hasNegative,
            OnCustomDialogListener customDialogListener) {
        super(context);
        this.title = title;
        this.confirm = confirm;
        this.hasNegative = hasNegative;
        this.customDialogListener = customDialogListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);

        iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
        iv_dialog_icon.setBackgroundResource(icon);

        tv_title = (TextView) findViewById(R.id.tv_promptMsg);
        tv_title.setText(title);
        tv_title.setGravity(Gravity.CENTER);

        tv_hint_msg = (TextView) findViewById(R.id.tv_hint_msg);
        // StringUtils.isEmpty is true for both null and "", so every constructor without a hint
        // hides this line.
        if (StringUtils.isEmpty(title_hint)) {
            tv_hint_msg.setVisibility(View.GONE);
        } else {
            tv_hint_msg.setVisibility(View.VISIBLE);
            tv_hint_msg.setText(title_hint);
            tv_hint_msg.setGravity(Gravity.CENTER);
        }
        et_dialog_num = (EditText) findViewById(R.id.et_dialog_num);
        btnOK = (Button) findViewById(R.id.btnConfirm);
        btnOK.setText(confirm);
        btnOK.setOnClickListener(clickListener);
        btnNo = (Button) findViewById(R.id.btnNo);
        // The text box is only ever made visible here. When the option is off it keeps the
        // visibility it has in the layout.
        if (hasEdittext) {
            et_dialog_num.setVisibility(View.VISIBLE);
        }

        if (hasPositive == false) {
            btnOK.setVisibility(View.GONE);
        }

        if (hasNegative == false) {
            btnNo.setVisibility(View.GONE);
            // 只剩确定按钮时居中显示
            LinearLayout ll = (LinearLayout) btnOK.getParent();
            ll.setGravity(Gravity.CENTER);
        }
        else{
            // The click listener is attached to the cancel button only when it is shown.
            btnNo.setText(refuse);
            btnNo.setOnClickListener(clickListener);
        }
    }

    /**
     * 监听对话框里面的button点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Routes clicks by view id, because one listener serves both buttons.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnConfirm:
                    // The text-box path never dismisses. The listener receives the text and
                    // decides whether to close.
                    if (hasEdittext) { // 当含有输入框时，监听事件比较特殊
                        inputText = et_dialog_num.getText().toString();
                        customDialogListener.doHasEdit(inputText);
                        
                    } else {
                        customDialogListener.doPositive();
                        // With no cancel button the dialog stays open after confirm. For example,
                        // the constructor with hasNegative false leaves a single-button dialog
                        // that the caller must dismiss.
                        if (hasNegative)
                            MyCustomDialogTask.this.dismiss();
                    }
                    break;
                case R.id.btnNo:
                    // Runs before dismiss, so the listener still sees the dialog while it is
                    // showing.
                    customDialogListener.doNegative();
                    MyCustomDialogTask.this.dismiss();
                    break;
            }

        }

    };

}
