/*
 * Splash screen that waits on a 500 ms animation after a 500 ms offset, then routes the app. When
 * the animation ends and a network is present, it posts the device id under S_01_07 and runs the
 * update check. Without a network, or when that request fails, it goes straight to dispatchPage.
 * The update check reads the online "upgrade_mode" list to choose a forced or silent update.
 * dispatchPage opens the guide on first start, then main or login depending on "hasLogin", and
 * closes the splash.
 */
package com.solrevo.hunpopo.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.BaseRequest;
import com.mbase.monch.network.Failed;
import com.mbase.monch.network.Params;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.solrevo.hunpopo.R;
import com.solrevo.hunpopo.app.MyApplication;
import com.solrevo.hunpopo.base.BaseActivity;
import com.solrevo.hunpopo.bean.GBean.GBase;
import com.solrevo.hunpopo.callback.TaskRequestCallback;
import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.registration.LogUtil;
import com.solrevo.hunpopo.utils.CheckNetUtil;
import com.solrevo.hunpopo.utils.MySPUtils;
import com.solrevo.hunpopo.utils.ToolsUtils;
import com.solrevo.hunpopo.utils.client.EncryptUtils;
import com.solrevo.hunpopo.utils.client.JsonUtils;
import com.solrevo.hunpopo.utils.client.MD5Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity
{

	private static final int ANIM_START_TIME = 500;
	private static final int ANIM_OFFSET_TIME = 500;

	private ScaleAnimation animation;
	private ImageView splashBack;

	private BaseRequest request = new BaseRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashBack = (ImageView) findViewById(R.id.splash_back);
		// Start and end scales are both 1.0, so the animation acts as a timed delay whose end
		// triggers routing.
		animation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.2f);
		animation.setDuration(ANIM_START_TIME);
		animation.setStartOffset(ANIM_OFFSET_TIME);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (CheckNetUtil.isNetworkConnected(SplashActivity.this))
				{
					LogUtil.i("aaa", "有网更新");
					existLogin();
				} else
				{
					LogUtil.i("aaa", "没网进入");
					dispatchPage();
				}
			}
		});
		splashBack.setAnimation(animation);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("欢迎页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("欢迎页面");
		MobclickAgent.onPause(this);
	}

	private void existLogin()
	{
		Map<String, String> map = new LinkedHashMap<>();
		map.put("tokenCode", ToolsUtils.getDeviceId(this));

		String mapString = JsonUtils.mapToJson(map);
		String postData = EncryptUtils.encodeStr(mapString);
		String postSign = MD5Utils.sign(postData, "SIGN_KEY_PLACEHOLDER");
		String token = (String) MySPUtils.get(this, "token", "");

		Params postParams = new Params();
		postParams.put("serviceId", "S_01_07");
		postParams.put("data", postData);
		postParams.put("sign", postSign);
		// Any completed response leads to the update check; onFailed still lets the user into the
		// app.
		request.post("http://app-server.example/app/accept", token, postParams,
				new TaskRequestCallback(this)
				{

					@Override
					protected void onFailed(Failed error, Throwable ex)
					{
						super.onFailed(error, ex);
						dispatchPage();
					}

					@Override
					protected void onComplete(ApiResult result)
					{
						super.onComplete(result);
						String data = (String) result.get("result");
						GBase base = new Gson().fromJson(data, GBase.class);
						EncryptUtils.decodeStr(base.getData());
						upDate();

					}
				});
	}

	private void upDate()
	{
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		final String upgrade_mode = MobclickAgent.getConfigParams(this,
				"upgrade_mode");

		if (TextUtils.isEmpty(upgrade_mode))
		{
			dispatchPage();
		} else
		{
			// 在线参数中截取当前版本号之后的部分，含 F 表示强制更新
			String upDate = "," + upgrade_mode + ",,";
			String curV = ((MyApplication) getApplication()).getVersionCode()
					+ "";
			if (upDate.contains("," + curV + ","))
			{
				upDate = upDate.substring(
						upDate.indexOf("," + curV + ",") + 2 + curV.length(),
						upDate.length()).toString();
			} else if (upDate.contains("," + curV + "F,"))
			{
				upDate = upDate.substring(
						upDate.indexOf("," + curV + "F,") + 3 + curV.length(),
						upDate.length()).toString();
			} else
			{
				upDate = ""; // 当前版本不在在线参数中，不强制更新
			}
			LogUtil.i("aaa", upDate + "__________upgrade_mode");

			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener()
			{
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo)
				{
					// 没有新版本或检查失败时进入应用（静默更新已进入过）
					if (updateStatus != 0 && !isFinishing())
					{
						dispatchPage();
					}
				}
			});

			if (upDate.contains("F"))
			{
				LogUtil.i("aaa", "强制更新");
				UmengUpdateAgent.setUpdateOnlyWifi(false);// 非WIFI环境下也显示更新提示
				UmengUpdateAgent.update(this);
				UmengUpdateAgent.forceUpdate(SplashActivity.this);
				UmengUpdateAgent
						.setDialogListener(new UmengDialogButtonListener()
						{
							@Override
							public void onClick(int status)
							{
								// Every button in the forced-update dialog closes the splash
								// without routing.
								switch (status)
								{
									case 5:
										LogUtil.i("qqq", "force update");
										finish();
										break;
									default:
										LogUtil.i("qqq", "exit");
										finish();
										break;
								}
							}
						});

			} else
			{
				LogUtil.i("aaa", "静默更新");
				// The silent update runs in the background while the user moves on immediately.
				UmengUpdateAgent.silentUpdate(SplashActivity.this);
				dispatchPage();
			}

			LogUtil.i("qqq", upDate + "************");
		}
	}

	private void dispatchPage()
	{

		boolean firstStart = (boolean) MySPUtils.get(SplashActivity.this,
				"firstStart", true);
		if (firstStart)
		{
			// The flag is cleared before the guide opens, so only the very first launch shows it.
			MySPUtils.put(SplashActivity.this, "firstStart", false);
			startActivity(new Intent(SplashActivity.this, ActivityGuide.class));
		} else
		{
			boolean hasLogin = (boolean) MySPUtils.get(SplashActivity.this,
					"hasLogin", false);
			if (hasLogin)
			{
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
			} else
			{
				startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
			}
		}
		// Every branch ends here, so the splash never stays behind the screen it opened.
		finish();
	}
}
