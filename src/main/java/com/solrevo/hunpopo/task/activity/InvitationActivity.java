/*
 * Builds a wedding invitation preview. Your own name is prefilled from stored preferences and the
 * partner's is typed in. A line joining both with a heart is rebuilt after every edit through the
 * TextWatcher this activity implements. The date line is set once from the stored "marry" value.
 */
package com.solrevo.hunpopo.task.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

/**
 * 婚宴请柬：由两位新人的名字和婚期组成的请柬；自己的名字取自资料，另一半的名字在此填写
 */
public class InvitationActivity extends BaseActivity implements TextWatcher {

    private EditText selfName;
    private EditText partnerName;
    private TextView names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ((TextView) findViewById(R.id.title_name)).setText("婚宴请柬");
        findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        selfName = (EditText) findViewById(R.id.invitation_self_et);
        partnerName = (EditText) findViewById(R.id.invitation_partner_et);
        names = (TextView) findViewById(R.id.invitation_names_tv);

        String name = (String) MySPUtils.get(this, "username", "");
        // The stored nickname is used when the stored username is empty.
        selfName.setText(TextUtils.isEmpty(name) ? (String) MySPUtils.get(this, "nickname", "") : name);
        ((TextView) findViewById(R.id.invitation_date_tv)).setText(weddingDate());
        selfName.addTextChangedListener(this);
        partnerName.addTextChangedListener(this);
        // Called once with null to fill the line before any edit; the argument is never read.
        afterTextChanged(null);
    }

    /** 婚期 "yyyy-MM-dd" 写作 "yyyy年M月d日"；未设置婚期（2030-01-01）时为"婚期待定" */
    private String weddingDate() {
        String marry = (String) MySPUtils.get(this, "marry", "2030-01-01");
        String[] p = marry.split("-");
        // The default value, and anything not split into three dash parts, both give the undecided
        // text.
        if ("2030-01-01".equals(marry) || p.length != 3) {
            return "婚期待定";
        }
        // parseInt drops leading zeros, so a month part "05" prints as 5.
        return "谨定于" + Integer.parseInt(p[0]) + "年" + Integer.parseInt(p[1]) + "月" + Integer.parseInt(p[2]) + "日举行婚礼";
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are trimmed: "A" with an empty partner field gives "A ❤ ".
        names.setText(selfName.getText().toString().trim() + " ❤ " + partnerName.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
