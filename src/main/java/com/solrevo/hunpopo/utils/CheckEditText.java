/*
 * Static checks for text typed into forms: whether a string holds a space, whether it looks like a
 * mobile number (starts 13 to 18, 11 chars), whether it is all digits, and whether a name uses
 * only letters, digits, underscore and CJK ideographs. checkPhone builds on checkPhoneHead, which
 * shows its own toast on failure, so callers get a message without adding one; checkPhonetwo runs
 * the same test silently. refreshInputKeyboard hides and then reshows the soft keyboard from a
 * background thread.
 */
package com.solrevo.hunpopo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

public class CheckEditText {

	/**
	 * Returns true at the first plain space (U+0020); tabs and other whitespace don't count, and
	 * an empty string returns false.
	 */
	public static boolean checkContent(String str) {
		
		char[] strChar = str.toCharArray();
		for (int i = 0; i < strChar.length; i++) {
			if (String.valueOf(strChar[i]).equals(" ")) {
				return true;
			}
		}
		return false;
	}
	
	//判断手机号码头段
	public static boolean checkPhoneHead(String str, final Context context) {
		
		String[] phoneHead;
		// Strings shorter than 3 chars fail, though only the first two chars are compared below,
		// so "13" fails but "130" passes.
		if (str.length() >= 3) {
			String mHead = str.substring(0, 2);
			phoneHead = new String[]{"13" ,"14", "15" , "16", "17", "18"};
			for (int i = 0; i < phoneHead.length; i++) {
				if (mHead.equals(phoneHead[i])) {
					return true;
				} 
			}
		
			// Both failure branches show the same toast, so a caller should not show another.
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} 
		
		return false;
	}
	
	//判断手机号码头段
	public static boolean checkPhonetwo(String str) {
		String[] phoneHead;
		if (str.length() >= 3) {
			if (str.length() == 11) {
				String mHead = str.substring(0, 2);
				phoneHead = new String[]{"13" ,"14", "15" , "16", "17", "18"};
				for (int i = 0; i < phoneHead.length; i++) {
					if (mHead.equals(phoneHead[i])) {
		
						return true;
						
					} 
				}
			}
		}
		return false;
	}
	
	//判断手机号是否合法
	public static boolean checkPhone(String str, final Context context) {
		
		// If the prefix check fails it has already shown a toast, so the else branch returns
		// without one; the length check trims but the prefix check does not, so " 13..." fails on
		// its prefix.
		if (checkPhoneHead(str, context)) {
			if (str.trim().length() != 11) {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * True only if every char is '0' to '9'; an empty string returns true because the loop never
	 * runs.
	 */
	public static boolean checkPassword(String str) {
		
		for(int i = 0; i < str.length(); i++){
			char a = str.charAt(i);
			if(a<'0' || a>'9'){
				return false;
			}
		}
		
		return true;
	}
	
	public static boolean RegexName(String username) {
	    // Needs one or more chars from ASCII letters, digits, underscore or the range U+4E00 to
	    // U+9FA5, so an empty name fails.
	    String regex = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";
	    if (username.matches(regex)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * 启动线程刷新输入键盘
	 * @param activity	当前Activity
	 * @param editText	编辑框
	 */
	public static void refreshInputKeyboard(final Activity activity, final EditText editText) {
		// The two 200 ms sleeps run on this new thread rather than the caller's, and the keyboard
		// is hidden before it is shown again for editText.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//延迟200毫秒
				try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					// An interrupt only prints the trace; the hide and show steps still run.
					e1.printStackTrace();
				}
				InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    m.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			    
			    //延迟200毫秒
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m.showSoftInput(editText, 0); 
			}
		}).start();
		
	}
}
