/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper, PerfectActivity,
 * RegisterActivity, UserProfileSampleHelper, AddGiftBookAdapter). One per YWIMKit: its login state,
 * connection listeners, login service and contact service.
 *
 * Login: login() checks no password or app key. It sets the state to logining at once; a post to the
 * main looper then sets success, stores the user id and app key for IMAutoLoginInfoStoreUtil and
 * calls onSuccess(). Logout sets idle at once, clears the stored user if it is this one and posts
 * onSuccess(); a login still pending then reports onError(LOGIN_CANCELLED, ..) instead. The
 * auto-login started by YWAPI.init runs the same way and reports to YWChannel's auto-login callback.
 */
package com.alibaba.mobileim;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {

    /** onDisconnect code for "the account was logged in on another device". */
    public static final int CODE_KICKED_OUT = -3;
    /** onError code for a login overtaken by a logout or by another login. */
    public static final int LOGIN_CANCELLED = 1;

    private static final String TAG = "YWIMCore";

    private final String mUserId;
    private final String mAppKey;
    private final List<IYWConnectionListener> mConnectionListeners = new ArrayList<IYWConnectionListener>();
    private volatile YWLoginState mLoginState = YWLoginState.idle;
    private volatile IYWContactProfileCallback mProfileCallback;
    private int mLoginRound;

    private final IYWLoginService mLoginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            startLogin(callback, false);
        }

        @Override
        public void logout(final IWxCallback callback) {
            synchronized (YWIMCore.this) {
                mLoginRound++;
                mLoginState = YWLoginState.idle;
            }
            if (mUserId.equals(YWAPI.normalizeId(IMAutoLoginInfoStoreUtil.getLoginUserId()))) {
                IMAutoLoginInfoStoreUtil.clearLoginInfo();
            }
            YWAPI.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    };

    private final IYWContactService mContactService = new IYWContactService() {
        @Override
        public void setContactProfileCallback(IYWContactProfileCallback callback) {
            mProfileCallback = callback;
        }
    };

    YWIMCore(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
    }

    public synchronized void addConnectionListener(IYWConnectionListener listener) {
        if (listener != null && !mConnectionListeners.contains(listener)) {
            mConnectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public IYWContactService getContactService() {
        return mContactService;
    }

    public YWLoginState getLoginState() {
        return mLoginState;
    }

    /**
     * Stand-in only (no server can do it): reports a disconnect to the connection listeners on the
     * main thread, as when the account is logged in on another device (code CODE_KICKED_OUT, after
     * which the state is idle). LoginSampleHelper's listener reacts to that code.
     */
    public void reportDisconnect(final int code, final String info) {
        YWAPI.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                List<IYWConnectionListener> listeners;
                synchronized (YWIMCore.this) {
                    if (code == CODE_KICKED_OUT) {
                        mLoginRound++;
                        mLoginState = YWLoginState.idle;
                    }
                    listeners = new ArrayList<IYWConnectionListener>(mConnectionListeners);
                }
                for (IYWConnectionListener listener : listeners) {
                    listener.onDisconnect(code, info);
                }
            }
        });
    }

    IYWLoginService getLoginService() {
        return mLoginService;
    }

    /** Logs in the user stored by the last login again; reported to YWChannel's auto-login callback. */
    void autoLogin() {
        if (mLoginState == YWLoginState.idle) {
            startLogin(null, true);
        }
    }

    /** The profile callback's show name for the user, or the user id. */
    String getShowName(String userId) {
        IYWContactProfileCallback callback = mProfileCallback;
        if (callback != null) {
            try {
                IYWContact contact = callback.onFetchContactInfo(userId);
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    return contact.getShowName();
                }
            } catch (RuntimeException e) {
                Log.w(TAG, "profile callback failed for " + userId, e);
            }
        }
        return userId;
    }

    private void startLogin(final IWxCallback callback, final boolean auto) {
        final int round;
        synchronized (this) {
            round = ++mLoginRound;
            mLoginState = YWLoginState.logining;
        }
        YWAPI.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean current;
                synchronized (YWIMCore.this) {
                    current = round == mLoginRound;
                    if (current) {
                        mLoginState = YWLoginState.success;
                    }
                }
                if (current) {
                    String appKey = TextUtils.isEmpty(mAppKey) ? YWAPI.getAppKey() : mAppKey;
                    IMAutoLoginInfoStoreUtil.saveLoginInfo(mUserId, appKey);
                }
                IWxCallback target = auto ? YWChannel.getAutoLoginCallBack() : callback;
                if (target == null || (auto && !current)) {
                    // An auto-login overtaken by a login or logout reports nothing.
                    return;
                }
                if (current) {
                    target.onSuccess();
                } else {
                    target.onError(LOGIN_CANCELLED, "login cancelled");
                }
            }
        });
    }
}
