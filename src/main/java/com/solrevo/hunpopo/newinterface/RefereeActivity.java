/*
 * Lets the user enter a referee's phone number and send it to the server. onCreate inflates the
 * layout and binds the views, then SetUserReferee runs on submit. It checks the number, encodes it
 * as JSON, signs it and posts it with the stored token. The callback decodes the reply: on code
 * 10000 it saves the referee locally and opens SettingActivity, and otherwise it shows the
 * server's message. onResume and onPause report the page's start and end to the Umeng analytics
 * agent.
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

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.bean.GBean.GUserJson;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RefereeActivity extends BaseActivity {
    @OnClick(R.id.title_left_btn)
    public void clickBack() {
        onBackPressed();

    }

    @OnClick(R.id.referee_submit)
    public void clickSubmit() {
        SetUserReferee();
    }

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
    @InjectView(R.id.referee_edit)
    EditText refereeEdit;
    @InjectView(R.id.referee_submit)
    Button refereeSubmit;

    /**
     * One request object per activity, reused for every submit.
     */
    private BaseRequest request = new BaseRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referee);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; the fields stay null until this runs.
        ButterKnife.inject(this);
        titleLeftBtn.setVisibility(View.VISIBLE);
        titleName.setText("推荐人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the analytics pair
        // up.
        MobclickAgent.onPageStart("推荐人");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推荐人");
        MobclickAgent.onPause(this);

    }
    /**
     * Runs on each submit click, so repeated taps send repeated posts.
     */
    private void SetUserReferee() {
        String phone = refereeEdit.getText().toString();
        // When checkPhone returns false nothing more happens here, and no request is sent.
        if (CheckEditText.checkPhone(phone, this)) {
            if (!CheckEditText.checkPassword(phone)) {
                ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
            } else {
                Map<String, String> map = new LinkedHashMap<>();
                // The server reads the number under the "userReferee" key.
                map.put("userReferee", refereeEdit.getText().toString());
                String string = JsonUtils.mapToJson(map);
                String userperfect = EncryptUtils.encodeStr(string);
                // The signature covers the encoded payload, not the raw JSON, so the server can
                // check exactly the string it receives in "data".
                String sign = MD5Utils.sign(userperfect, "SIGN_KEY_PLACEHOLDER");
                // Falls back to an empty string when no token is stored.
                String TokenStr = (String) MySPUtils.get(this, "token", "");
                Params params = new Params();
                params.put("serviceId", "S_01_06");
                params.put("data", userperfect);
                params.put("sign", sign);
                request.post("http://app-server.example/app/accept", TokenStr, params, new TaskRequestCallback(this) {
                    @Override
                    protected void onComplete(ApiResult result) {
                        // The superclass handling runs before the reply is parsed.
                        super.onComplete(result);
                        // The reply is an envelope whose data field is itself encoded JSON; it is
                        // decoded and then parsed again into a code and message.
                        String p = (String) result.get("result");
                        GBase bean = new Gson().fromJson(p, GBase.class);
                        String respData = EncryptUtils.decodeStr(bean.getData());
                        GUserJson beanJson = new Gson().fromJson(respData, GUserJson.class);
                        switch (beanJson.getCode()) {
                            // On 10000 the referee is saved under the same key sent to the server.
                            case 10000:
                                MySPUtils.put(RefereeActivity.this, "userReferee", refereeEdit.getText().toString());
                                ToastUtils.showShort(RefereeActivity.this, "设置成功");
                                startActivity(new Intent(RefereeActivity.this, SettingActivity.class));
                                // Finishing removes this screen, so going back from
                                // SettingActivity does not return to it.
                                finish();
                                break;
                            default:
                                // Every other code shows the server's message and keeps the screen
                                // open for another try.
                                MyToastUtils.showShort(RefereeActivity.this, beanJson.getMsg());
                                break;
                        }
                    }
                });

            }
        }
    }
}
