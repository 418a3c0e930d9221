/*
 * Reads the hasLogin flag stored through MySPUtils, which defaults to false when unset. hasLogin
 * only reports the flag; loginSkip also opens NewLoginActivity when the flag is false.
 */
package com.solrevo.hunpopo.utils.client;

import android.content.Context;
import android.content.Intent;

import com.solrevo.hunpopo.newinterface.NewLoginActivity;
import com.solrevo.hunpopo.utils.MySPUtils;

public class LoginUtil {
	
	/**
	 * 点击项判断是否登录并跳转
	 * @param context
	 */
	public static boolean loginSkip(Context context){
		// The cast assumes the stored value is a Boolean; a value of another type would throw
		// ClassCastException.
		boolean hasLogin = (Boolean) MySPUtils.get(context, "hasLogin", false);
		if (!hasLogin) {
			Intent intent = new Intent(context,NewLoginActivity.class);			
			intent.putExtra("first_login", false);
			context.startActivity(intent);
		}
		// Returning the flag lets the caller skip its own action when the login screen has just
		// been started.
		return hasLogin;
	}

	/**
	 * 判断是否已登录
	 */
	public static boolean hasLogin(Context context) {
		return (Boolean) MySPUtils.get(context, "hasLogin", false);
	}
}
