/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper.login_Sample and
 * loginOut_Sample). Implemented by YWIMCore; see there for what login and logout do.
 */
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface IYWLoginService {

    void login(YWLoginParam param, IWxCallback callback);

    void logout(IWxCallback callback);
}
