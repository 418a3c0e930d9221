/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper, PerfectActivity,
 * RegisterActivity, UserProfileSampleHelper, AddGiftBookAdapter). One per YWIMKit: its login state,
 * connection listeners, login service and contact service, and its exchanges with the IM service.
 *
 * The IM service is the server stand-in's (path "/im" of the server named by the setting server.url,
 * as for BaseRequest); the account is the kit's user id. Exchanges run one at a time, in order, and
 * are answered on the main thread; the messages each reply carries for this account go to the kit.
 * While logged in (from a successful login, the auto-login included, until logout or the kick-out)
 * the kit asks for its waiting messages every POLL_MILLIS, whatever screen shows, as the SDK's kept
 * connection would bring them. A reply that this kit's session has ended (the account logged in since
 * on another device) makes the state idle and reports onDisconnect(CODE_KICKED_OUT, ..) to the
 * connection listeners.
 *
 * Login: login() checks no password or app key. It sets the state to logining at once and logs in
 * at the IM service, which gives a new session and ends the account's older one. Then the state is
 * success, the user id and app key are stored for IMAutoLoginInfoStoreUtil and onSuccess() is called;
 * or, if the service cannot be reached or refuses, the state is fail and onError(code, ..) is called
 * (NETWORK_ERROR, or the service's code). Logout sets idle at once, drops the session (the service
 * is not told), clears the stored user if it is this one and posts onSuccess(); a login still
 * pending then reports onError(LOGIN_CANCELLED, ..) instead. The auto-login started by YWAPI.init
 * runs the same way and reports to YWChannel's auto-login callback.
 */
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.google.gson.Gson;
import com.mbase.monch.network.BaseRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YWIMCore {

    /** onDisconnect code for "the account was logged in on another device". */
    public static final int CODE_KICKED_OUT = -3;
    /** onError code for a login overtaken by a logout or by another login. */
    public static final int LOGIN_CANCELLED = 1;
    private static final String TAG = "YWIMCore";
    /** onError code for a login that could not reach the IM service. */
    private static final int NETWORK_ERROR = 2;
    private static final String PATH = "/im";
    private static final int OK = 0;
    /** The IM service's code for a session ended by a newer login of the account. */
    private static final int SESSION_ENDED = 40001;
    /** How often a logged-in kit asks for its waiting messages. */
    private static final long POLL_MILLIS = 1000;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    static {
        CLIENT.getDispatcher().setMaxRequests(1);
    }

    /** The IM service's reply. */
    private static class Reply {
        int errCode;
        String session;
        List<Message> messages;
    }

    private static class Message {
        String from;
        String text;
    }

    /** What an exchange does with its reply's code and session, on the main thread. */
    private interface Answer {
        void onAnswer(int code, String session);
    }

    private final YWIMKit mKit;
    private final String mUserId;
    private final String mAppKey;
    private final List<IYWConnectionListener> mConnectionListeners = new ArrayList<IYWConnectionListener>();
    private volatile YWLoginState mLoginState = YWLoginState.idle;
    private volatile IYWContactProfileCallback mProfileCallback;
    private int mLoginRound;
    /** The session given by the last login; null when logged out or ended. */
    private volatile String mSession;
    /** Whether a fetch is under way; touched on the main thread only. */
    private boolean mFetching;
    private final Handler mPoll = new Handler(Looper.getMainLooper());
    /** Asks for the waiting messages, then again after POLL_MILLIS while there is a session. */
    private final Runnable mPollTick = new Runnable() {
        @Override
        public void run() {
            if (mSession != null) {
                fetch();
                mPoll.postDelayed(this, POLL_MILLIS);
            }
        }
    };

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
                mSession = null;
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

    YWIMCore(YWIMKit kit, String userId, String appKey) {
        mKit = kit;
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
     * Reports a disconnect to the connection listeners on the main thread; after CODE_KICKED_OUT the
     * state is idle. LoginSampleHelper's listener reacts to that code.
     */
    void reportDisconnect(final int code, final String info) {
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

    /** Asks the IM service for the messages waiting for this account, unless logged out or asking. */
    void fetch() {
        String session = mSession;
        if (session == null || mFetching) {
            return;
        }
        mFetching = true;
        exchange("fetch", session, new Answer() {
            @Override
            public void onAnswer(int code, String newSession) {
                mFetching = false;
            }
        });
    }

    /** Sends a text message to that account through the IM service; nothing is sent when logged out. */
    void send(String toUserId, String content) {
        String session = mSession;
        if (session == null) {
            Log.w(TAG, "not logged in: the message to " + toUserId + " is not sent");
            return;
        }
        exchange("send", session, null, "to", toUserId, "text", content);
    }

    private void startLogin(final IWxCallback callback, final boolean auto) {
        final int round;
        synchronized (this) {
            round = ++mLoginRound;
            mLoginState = YWLoginState.logining;
            mSession = null;
        }
        exchange("login", null, new Answer() {
            @Override
            public void onAnswer(int code, String session) {
                boolean current;
                synchronized (YWIMCore.this) {
                    current = round == mLoginRound;
                    if (current) {
                        mLoginState = code == OK ? YWLoginState.success : YWLoginState.fail;
                        mSession = code == OK ? session : null;
                    }
                }
                if (current && code == OK) {
                    mPoll.removeCallbacks(mPollTick);
                    mPoll.post(mPollTick);
                    String appKey = TextUtils.isEmpty(mAppKey) ? YWAPI.getAppKey() : mAppKey;
                    IMAutoLoginInfoStoreUtil.saveLoginInfo(mUserId, appKey);
                }
                IWxCallback target = auto ? YWChannel.getAutoLoginCallBack() : callback;
                if (target == null || (auto && !current)) {
                    // An auto-login overtaken by a login or logout reports nothing.
                    return;
                }
                if (!current) {
                    target.onError(LOGIN_CANCELLED, "login cancelled");
                } else if (code == OK) {
                    target.onSuccess();
                } else {
                    target.onError(code, "login failed");
                }
            }
        });
    }

    /**
     * One exchange with the IM service: op with the fields (name, value, ...), as this account in
     * the session given (none for a login). On the main thread, the reply's messages go to the kit,
     * an ended session that is still this kit's is reported, then the answer (if any) is called.
     */
    private void exchange(String op, final String session, final Answer answer, String... fields) {
        FormEncodingBuilder form = new FormEncodingBuilder().add("op", op).add("uid", mUserId);
        if (session != null) {
            form.add("session", session);
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(BaseRequest.localUrl(PATH)).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                answered(session, null, answer);
            }

            @Override
            public void onResponse(Response response) {
                Reply reply;
                try {
                    reply = GSON.fromJson(response.body().string(), Reply.class);
                } catch (IOException | RuntimeException e) {
                    reply = null;
                }
                answered(session, reply, answer);
            }
        });
    }

    private void answered(final String session, final Reply reply, final Answer answer) {
        YWAPI.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (reply != null && reply.messages != null) {
                    for (Message message : reply.messages) {
                        mKit.deliver(message.from, message.text);
                    }
                }
                int code = reply == null ? NETWORK_ERROR : reply.errCode;
                boolean ended;
                synchronized (YWIMCore.this) {
                    ended = code == SESSION_ENDED && session != null && session.equals(mSession);
                    if (ended) {
                        mSession = null;
                    }
                }
                if (ended) {
                    reportDisconnect(CODE_KICKED_OUT, "the account logged in on another device");
                }
                if (answer != null) {
                    answer.onAnswer(code, reply == null ? null : reply.session);
                }
            }
        });
    }
}
