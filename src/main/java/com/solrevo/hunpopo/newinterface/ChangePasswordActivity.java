/*
 * Lets a signed-in user change the account password. On submit the old, new and repeated passwords
 * must each be 6 to 12 characters and the new and repeated ones must match. The old and repeated
 * passwords are each passed through MD5Utils.signWithoutKey, put into an ordered map, turned to
 * JSON, encoded and signed, then posted with service id S_01_06 and the stored token. The reply is
 * decoded in two stages; code 10000 sends the user to MainActivity with go_tag "login" and closes
 * this screen, and any other code shows the returned message. onResume and onPause report the
 * page's visible span to the analytics agent.
 */
package com.solrevo.hunpopo.newinterface;

import android.content.Intent;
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

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.ChangeUserInfoBean;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.task.activity.MainActivity;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChangePasswordActivity extends BaseActivity {

    @InjectView(R.id.change_old_pass_edit)
    EditText changeOldPassEdit;
    @InjectView(R.id.change_new_pass_edit)
    EditText changeNewPassEdit;
    @InjectView(R.id.repeat_new_pass_edit)
    EditText repeatNewPassEdit;
    @InjectView(R.id.change_password_submit)
    Button changePasswordSubmit;
    @InjectView(R.id.title_right_img)
    ImageView titleRightImg;
    @InjectView(R.id.title_right_btn)
    FrameLayout titleRightBtn;

    @InjectView(R.id.title_left_img)
    ImageView titleLeftImg;
    @InjectView(R.id.title_left_btn)
    FrameLayout titleLeftBtn;
    @InjectView(R.id.title_name)
    TextView titleName;

    private BaseRequest request = new BaseRequest();


    // ***********************************
    //
    // ****************IM接口****************
    //
    //************************************

    private YWIMKit mIMKit;

    @OnClick(R.id.title_left_btn)
    public void clickBack() {
        onBackPressed();
    }

    @OnClick(R.id.change_password_submit)
    public void clickSubmit() {

        setPassword();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.inject(this);


        titleLeftBtn.setVisibility(View.VISIBLE);
        titleName.setText("修改密码");

        // The IM kit is fetched from the helper's single instance.
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        if (mIMKit == null) {
            return;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause under the same page name, bracketing the time
        // this screen is in the foreground.
        MobclickAgent.onPageStart("修改密码");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码");
        MobclickAgent.onPause(this);

    }

    private void setPassword() {

        String oldPassword = changeOldPassEdit.getText().toString();
        String newPassword = changeNewPassEdit.getText().toString();
        String repeatPassword = repeatNewPassEdit.getText().toString();

        // Each field is checked in turn and the first one out of range shows the shared 6-to-12
        // message; for example a 5-character old password or a 13-character new one is rejected
        // before any request is built.
        if (oldPassword.length() < 6 || oldPassword.length() > 12) {
            ToastUtils.showShort(ChangePasswordActivity.this, "请输入6~12位有效密码");
        } else if (newPassword.length() < 6 || newPassword.length() > 12) {
            ToastUtils.showShort(ChangePasswordActivity.this, "请输入6~12位有效密码");

        } else if (repeatPassword.length() < 6 || repeatPassword.length() > 12) {
            ToastUtils.showShort(ChangePasswordActivity.this, "请输入6~12位有效密码");

        } else {

            // Only new and repeated passwords are compared; an old password equal to the new one
            // still passes.
            if (StringUtils.equals(newPassword, repeatPassword)) {

                //加密
                Map<String, String> map = new LinkedHashMap<>();
                map.put("userPwd", MD5Utils.signWithoutKey(oldPassword));
                // repeatPassword equals newPassword at this point, so either could supply the new
                // value.
                map.put("userPwds", MD5Utils.signWithoutKey(repeatPassword));
                String mapString = JsonUtils.mapToJson(map);
                String postData = EncryptUtils.encodeStr(mapString);
                // The sign covers the already encoded data string, and both are sent, so the
                // server receives the payload together with a signature over that same payload.
                String postSign = MD5Utils.sign(postData, "YOUR_SIGN_KEY");
                //请求
                String token = (String) MySPUtils.get(ChangePasswordActivity.this, "token", "");
                Params params = new Params();
                params.put("serviceId", "S_01_06");
                params.put("data", postData);
                params.put("sign", postSign);

                request.post("http://api.example/app/accept", token, params, new TaskRequestCallback(ChangePasswordActivity.this) {
                    @Override
                    protected void onComplete(ApiResult result) {
                        super.onComplete(result);
                        String dataString = (String) result.get("result");
                        // The outer reply is parsed as GBase, its data field is decoded, and only
                        // that decoded JSON holds the code and message read below.
                        GBase gBase = new Gson().fromJson(dataString, GBase.class);
                        String json = EncryptUtils.decodeStr(gBase.getData());
                        ChangeUserInfoBean changeUserInfoBean = new Gson().fromJson(json, ChangeUserInfoBean.class);
                        switch (changeUserInfoBean.getCode()) {
                            // 10000 is the success code; the go_tag extra with "login" tells
                            // MainActivity which destination to use.
                            case 10000:
                                Intent intent = new Intent();
                                intent.putExtra("go_tag", "login");
                                intent.setClass(ChangePasswordActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                break;

                            default:
                                MyToastUtils.showShort(ChangePasswordActivity.this, changeUserInfoBean.getMsg());
                                break;

                        }


                    }
                });

            } else {
                ToastUtils.showShort(ChangePasswordActivity.this, "您两次输入的密码不一致,请重新输入");
            }
        }
    }
}
