/*
 * Stand-in for the share SDK's WeChat callback screen, the superclass of the app's WXEntryActivity:
 * a plain Activity (nothing in the app shares through WeChat).
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
