/*
 * Stand-in for the community SDK's pluggable login. The app's SimpleLoginImpl extends it and overrides
 * the protected onLogin(Context, LoginListener); it is registered through
 * LoginSDKManager.getInstance().addAndUse(impl) (app/MyApplication). The SDK reaches the protected hook
 * through login(...), e.g. from CommunitySDK.login when a community action needs a logged-in user.
 */
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

    protected abstract void onLogin(Context context, LoginListener listener);

    /** Asks this implementation to log a user in and to report through listener. */
    public void login(Context context, LoginListener listener) {
        onLogin(context, listener);
    }
}
