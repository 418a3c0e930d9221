/*
 * Lets the user enter and save a real name. onCreate binds the views and pre-fills the edit field
 * with the stored username preference. Submitting checks that the text is not blank, then posts
 * userId and the typed name to the server. A result code of 0 stores the name in preferences,
 * shows a toast and closes the screen; any other code shows the message from the server.
 */
package com.solrevo.hunpopo.newinterface;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.BaseBean;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 设置真实姓名页面
 */
public class TrueNameActivity extends BaseActivity {
    @InjectView(R.id.title_name)
    TextView titleName;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;
    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.true_name_edit)
    EditText trueNameEdit;
    @InjectView(R.id.true_name_submit)
    Button trueNameSubmit;

    /**
     * One request object per screen, reused for every submit.
     */
    private BaseRequest request = new BaseRequest();


    @OnClick(R.id.title_left_btn)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.true_name_submit)
    public void clickSubmit() {
        setUsername();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_name);
        ButterKnife.inject(this);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleName.setText("真实姓名");
        String username = (String) MySPUtils.get(TrueNameActivity.this, "username", "");
        // The field is pre-filled only when the stored name is non-blank.
        if (StringUtils.isNotBlank(username)) {
            this.trueNameEdit.setText(username);
        }
    }

    //设置真实姓名
    private void setUsername() {
        // Input that is empty or only whitespace is rejected here, and no request is sent.
        if (StringUtils.isBlank(this.trueNameEdit.getText().toString())) {
            ToastUtils.showShort(TrueNameActivity.this, "内容不能为空,请输入真实姓名");
        } else {
            Params params = new Params();
            // If no userId is stored, the string -1 is sent instead.
            params.put("userId", (String) MySPUtils.get(TrueNameActivity.this, "userId", "-1"));
            params.put("username", trueNameEdit.getText().toString());
            request.post("http://203.0.113.10:8080/hunparapp/user/update", params, new TaskRequestCallback(this) {
                @Override
                protected void onComplete(ApiResult result) {
                    super.onComplete(result);
                    // The result entry of the response holds a JSON string, which is parsed into
                    // BaseBean for its result code and message.
                    String json = (String) result.get("result");
                    BaseBean userInfo = new Gson().fromJson(json, BaseBean.class);

                    switch (userInfo.getResult()) {
                        case 0:
                            // The name is read from the field again when the response arrives, so
                            // the stored value is whatever the field holds at that moment.
                            MySPUtils.put(TrueNameActivity.this, "username", TrueNameActivity.this.trueNameEdit.getText().toString());
                            ToastUtils.showShort(TrueNameActivity.this, "设置成功");
                            TrueNameActivity.this.finish();
                            break;
                        default:
                            MyToastUtils.showShort(TrueNameActivity.this, userInfo.getResultMeg());
                    }
                }
            });
        }
    }
}
