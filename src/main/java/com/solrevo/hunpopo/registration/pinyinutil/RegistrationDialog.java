/*
 * Dialog offering up to three phone numbers to pick from, each of which reports back through
 * OnPhoneDialogListener and then closes the dialog. The five-argument constructor stores the
 * numbers and listener, and onCreate builds the views and fills them. The third number's container
 * is hidden when that number is null or empty. Only that constructor sets the listener, so dialogs
 * built with the other two constructors have no listener for the click handler to call.
 */
package com.solrevo.hunpopo.registration.pinyinutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevo.hunpopo.R;

/**
 * 电话选择_自定义Dialog显示
 */
public class RegistrationDialog extends Dialog {


    //设置接口
    private OnPhoneDialogListener customDialogListener;
    private TextView tv_phone_one;
    private TextView tv_phone_two;
    private TextView tv_phone_three;
    private LinearLayout ll_phone;
    private String phone1;
    private String phone2;
    private String phone3;

    public RegistrationDialog(Context context) {
        super(context);
    }

    public RegistrationDialog(Context context, int theme) {
        super(context, theme);

    }

    /**
     * Applies the Dialog_unblack style; the values are only stored here and are shown later in
     * onCreate.
     */
    public RegistrationDialog(Context context, String phone1, String phone2, String phone3, OnPhoneDialogListener customDialogListener) {
        super(context, R.style.Dialog_unblack);
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.phone3 = phone3;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, otherwise Android rejects
        // the request once content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);        //去掉标题栏
        this.setContentView(R.layout.registration_phone_dialog);

        tv_phone_one = (TextView) findViewById(R.id.tv_phone_one);
        tv_phone_two = (TextView) findViewById(R.id.tv_phone_two);
        tv_phone_three = (TextView) findViewById(R.id.tv_phone_three);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);

        // The first two numbers are shown as given, without an empty check; a null value leaves
        // the text view blank.
        tv_phone_one.setText(phone1);
        tv_phone_two.setText(phone2);
        tv_phone_one.setOnClickListener(clickListener);
        tv_phone_two.setOnClickListener(clickListener);
        tv_phone_three.setOnClickListener(clickListener);
        // Null and length-zero strings are both treated as absent, and then the whole ll_phone
        // container is hidden, not just the text view.
        if (phone3 != null && phone3.length() != 0) {
            tv_phone_three.setText(phone3);
            tv_phone_three.setOnClickListener(clickListener);
        } else { // 当第3个号码为空时，把layout布局隐藏掉
            ll_phone.setVisibility(View.GONE);
        }
    }


    /**
     * 拨打号码点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Dispatches on view id, so this one listener serves all three number views; every handled
        // case calls the listener first and then dismisses.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_phone_one:
                    customDialogListener.callPhone1();
                    dismiss();
                    break;
                case R.id.tv_phone_two:
                    customDialogListener.callPhone2();
                    dismiss();
                    break;
                case R.id.tv_phone_three:
                    customDialogListener.callPhone3();
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自定义Dialog的接口
     *
     */
    public interface OnPhoneDialogListener {
        public void callPhone1();

        public void callPhone2();

        public void callPhone3();
    }
}
