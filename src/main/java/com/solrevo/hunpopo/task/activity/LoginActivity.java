/*
 * Logs in with a phone number and a code delivered either by text or by voice call. Every path
 * first checks the number: it must be non-blank, pass CheckEditText.checkPhone and then
 * CheckEditText.checkPassword. The text request starts a 60-second countdown on success that
 * blocks re-clicking the button. A successful login stores userId, mobile and marry through
 * MySPUtils, opens MainActivity and finishes this screen. All three requests share one BaseRequest
 * and parse the response's "result" string with Gson.
 */
package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.mobileim.utility.IMPrefsTools;
import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Params;
import com.solrevo.hunpopo.IM.openimui.sample.LoginSampleHelper;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.BaseBean;
import com.solrevo.hunpopo.bean.GUserInfo;
import com.solrevo.hunpopo.bean.UserInfo;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.custom.MyCustomDialogTask;
import com.solrevo.hunpopo.utils.CheckEditText;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.MyToastUtils;
import com.solrevo.hunpopo.utils.ToastUtils;
import com.solrevo.hunpopo.utils.ToolsUtils;
import com.solrevo.hunpopo.utils.VersionUtil;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity {

	private final int REQUEST_AGREE = 0x00000;
	/**
	 * USER_ID is also the MySPUtils key in skip; PASSWORD is used only by saveIdPasswordToLocal.
	 */
	private static final String PASSWORD = "password";
	private static final String USER_ID = "userId";
	@InjectView(R.id.user_num_edit)
	EditText userNumEdit;
	@InjectView(R.id.get_validate_btn)
	TextView getValidateBtn;
	@InjectView(R.id.user_validate_edit)
	EditText userValidateEdit;
	@InjectView(R.id.get_voice_btn)
	TextView getVoiceBtn;
	@InjectView(R.id.login_btn)
	Button loginBtn;

	/**
	 * Created in onCreate and started only when the text-code request returns result 0.
	 */
	private TimeCount timeCount;
	private BaseRequest request = new BaseRequest();
	private String mobileNum;

	@OnClick(R.id.get_validate_btn)
	public void clickGetValidate() {
		getValidate();
	}

	@OnClick(R.id.get_voice_btn)
	public void clickGetVoice() {

		// Uses the same checks as getValidate; when checkPhone fails, nothing further happens
		// here.
		String account = userNumEdit.getText().toString();
		if (StringUtils.isBlank(account)) {
			Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
		} else if (CheckEditText.checkPhone(account, this)) {
			if (!CheckEditText.checkPassword(account)) {
				ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
			} else
				getVoice();
		}
	}

	/**
	 * Kept in a field so the dialog's own listener can dismiss it.
	 */
	private MyCustomDialogTask dialog;

	@OnClick(R.id.login_btn)
	public void clickLogin() {
		login();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		loginHelper = LoginSampleHelper.getInstance();
		ButterKnife.inject(this);

		// Ticks once per second for 60 seconds; a tick at 59500 ms left shows 59500 / 1000 = 59
		// before the seconds label.
		timeCount = new TimeCount(60000, 1000);
	}

	/**
	 * 获取验证码
	 */
	private void getValidate() {
		// 先验证手机号格式
		String account = userNumEdit.getText().toString();
		if (StringUtils.isBlank(account)) {
			Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
		} else if (CheckEditText.checkPhone(account, this)) {
			if (!CheckEditText.checkPassword(account)) {
				ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
			} else
				sendValidate();
		}
	}

	/**
	 * 得到验证码的请求
	 */
	private void sendValidate() {
		Params params = new Params();
		TelephonyManager tm = (TelephonyManager) super.getSystemService(TELEPHONY_SERVICE);
		// The device id comes from TelephonyManager, which needs phone-state permission on
		// Android.
		String deviceToken = tm.getDeviceId();

		params.put("mobile", userNumEdit.getText().toString());
		params.put("deviceType", "1");
		params.put("deviceToken", deviceToken);
		params.put("versionType", VersionUtil.getVersionName(this));
		try {

			// channelCode is added only when the manifest meta-data holds UMENG_CHANNEL; if the
			// package lookup fails, the trace is printed and the request is still sent without it.
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null) {
				if (info.metaData != null) {
					if (info.metaData.get("UMENG_CHANNEL") != null) {
						Object msg = info.metaData.get("UMENG_CHANNEL");
						String s = msg.toString();
						params.put("channelCode", s);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		request.post("http://203.0.113.1:8080/hunparapp/user/sendMobileCode/", params, new TaskRequestCallback(this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
				// A result of 0 means success and starts the countdown; any other code shows the
				// message the server returned.
				String json = (String) result.get("result");
				BaseBean bean = new Gson().fromJson(json, BaseBean.class);
				switch (bean.getResult()) {
				case 0:
					timeCount.start();
					break;
				default:
					MyToastUtils.showShort(LoginActivity.this, bean.getResultMeg());
					break;
				}
			}
		});
	}

	/**
	 * An inner class, so its callbacks can reach getValidateBtn on the activity.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getValidateBtn.setText(millisUntilFinished / 1000 + "秒");
			// Clickability is turned off again on every tick, so the button cannot start a second
			// request while the count runs.
			getValidateBtn.setClickable(false);// 防止重复点击
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button so the code can be requested again.
			getValidateBtn.setText("重新获取");
			getValidateBtn.setClickable(true);
		}

	}

	/**
	 * 得到语言验证获取的码
	 */
	private void getVoice() {
		// Yes sends the voice request and then dismisses the dialog, no only dismisses it, and
		// doHasEdit does nothing.
		dialog = new MyCustomDialogTask(this, R.style.Dialog_unblack, R.drawable.dialog_phone, "请您注意接听我们的来电，并记好专属于您的语音验证码哟", "是",
				"否", new MyCustomDialogTask.OnCustomDialogListener() {
					@Override
					public void doHasEdit(String str) {
					}

					@Override
					public void doPositive() {
						sendVoice();
						dialog.dismiss();
					}

					@Override
					public void doNegative() {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	/**
	 * 获取语音验证码
	 */
	private void sendVoice() {
		Params params = new Params();
		TelephonyManager tm = (TelephonyManager) super.getSystemService(TELEPHONY_SERVICE);
		String deviceToken = tm.getDeviceId();

		params.put("mobile", userNumEdit.getText().toString());
		params.put("deviceType", "1");
		params.put("deviceToken", deviceToken);
		params.put("versionType", VersionUtil.getVersionName(this));
		try {

			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info != null) {
				if (info.metaData != null) {
					if (info.metaData.get("UMENG_CHANNEL") != null) {
						Object msg = info.metaData.get("UMENG_CHANNEL");
						String s = msg.toString();
						params.put("channelCode", s);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		request.post("http://203.0.113.1:8080/hunparapp/user/sendVoiceVerify", params, new TaskRequestCallback(this) {
			@Override
			protected void onComplete(ApiResult result) {
				super.onComplete(result);
				String json = (String) result.get("result");
				BaseBean bean = new Gson().fromJson(json, BaseBean.class);
				// Success starts no countdown here, so the voice button stays clickable.
				switch (bean.getResult()) {
				case 0:
					break;
				default:
					MyToastUtils.showShort(LoginActivity.this, bean.getResultMeg());
					break;
				}
			}
		});
	}

	/**
	 * 登录方法
	 */
	private void login() {
		// The number is kept in the mobileNum field. The checks run in order: blank number,
		// checkPhone, checkPassword, then a blank code, and the first failure stops the login.
		mobileNum = userNumEdit.getText().toString();
		String checkCode = userValidateEdit.getText().toString();
		if (StringUtils.isBlank(mobileNum)) {
			Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
		} else if (CheckEditText.checkPhone(mobileNum, this)) {
			if (!CheckEditText.checkPassword(mobileNum)) {
				ToastUtils.showShort(this, "手机号码无效，请确认后重新输入");
			} else if (StringUtils.isBlank(checkCode)) {
				ToastUtils.showShort(this, "验证码不能为空");
			} else {
				Params params = new Params();
				params.put("mobile", mobileNum);
				// The typed code is sent as "password". The device id here comes from
				// ToolsUtils.getDeviceId, not from TelephonyManager.
				params.put("password", checkCode);
				params.put("deviceToken", ToolsUtils.getDeviceId(this));
				params.put("versionType", VersionUtil.getVersionName(this));

				request.post("http://203.0.113.1:8080/hunparapp/user/login/", params, new TaskRequestCallback(this) {
					@Override
					protected void onComplete(ApiResult result) {
						super.onComplete(result);
						String json = (String) result.get("result");
						GUserInfo userInfo = new Gson().fromJson(json, GUserInfo.class);
						// A result of 0 passes the nested UserInfo to skip; any other code shows
						// the server's message.
						switch (userInfo.getResult()) {
						case 0:
							skip(userInfo.getUserInfo());
							break;
						default:
							MyToastUtils.showShort(LoginActivity.this, userInfo.getResultMeg());
							break;
						}
					}
				});
			}
		}
	}

	/**
	 * 处理登录之成功后的跳转
	 */
	private void skip(UserInfo info) {
		MySPUtils.put(LoginActivity.this, USER_ID, info.getUserId());
		MySPUtils.put(LoginActivity.this, "mobile", info.getMobile());
		// A blank marry value is stored as "2030-01-01", so the key always holds a date string.
		if (StringUtils.isNotBlank(info.getMarry())) {
			MySPUtils.put(LoginActivity.this, "marry", info.getMarry());
		} else {
			MySPUtils.put(LoginActivity.this, "marry", "2030-01-01");
		}

		Intent intent = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing the activity removes the login screen, so back from MainActivity does not
		// return to it.
		this.finish();
	}

	private LoginSampleHelper loginHelper;

	/**
	 * Writes the id and password into IMPrefsTools preferences under the keys userId and password.
	 */
	private void saveIdPasswordToLocal(String userId, String password) {
		IMPrefsTools.setStringPrefs(LoginActivity.this, USER_ID, userId);
		IMPrefsTools.setStringPrefs(LoginActivity.this, PASSWORD, password);
	}

}
