package com.solrevo.hunpopo.community.comm.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调接收类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
