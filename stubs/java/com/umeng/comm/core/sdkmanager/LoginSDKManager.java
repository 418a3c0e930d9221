/*
 * Stand-in for the community SDK's holder of the login implementation:
 * LoginSDKManager.getInstance().addAndUse(AbsLoginImpl) (app/MyApplication.communityInit). It keeps the
 * implementation last added; CommunitySDK.login asks it through getCurrentSDK().
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

public class LoginSDKManager {

    private static final LoginSDKManager INSTANCE = new LoginSDKManager();

    private volatile AbsLoginImpl mCurrent;

    private LoginSDKManager() {
    }

    public static LoginSDKManager getInstance() {
        return INSTANCE;
    }

    /** Registers impl and makes it the one in use. */
    public void addAndUse(AbsLoginImpl impl) {
        mCurrent = impl;
    }

    /** The login implementation in use, or null if none was added. */
    public AbsLoginImpl getCurrentSDK() {
        return mCurrent;
    }
}
