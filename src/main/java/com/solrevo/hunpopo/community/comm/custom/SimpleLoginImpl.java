/*
 * Supplies the community SDK's login step: it stores the SDK's listener in a static field of
 * CustonLoginActivity so that activity can report the result, then calls LoginUtil.loginSkip.
 */
package com.solrevo.hunpopo.community.comm.custom;

import android.content.Context;

import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.Log;
import com.solrevo.hunpopo.utils.client.LoginUtil;

/**
 * 社区SDK自定义登录实现
 */
public class SimpleLoginImpl extends AbsLoginImpl {
    @Override
    protected void onLogin(Context mContext, LoginListener loginListener) {

        // 保存监听器，供 CustonLoginActivity 返回登录结果
        CustonLoginActivity.sLoginListener = loginListener;
        Log.i("info","xxxxxxxxxxxxxxxxxxxxx");
        if (!LoginUtil.loginSkip(mContext)) {
            // 未跳转时不做处理
        }

    }
}
