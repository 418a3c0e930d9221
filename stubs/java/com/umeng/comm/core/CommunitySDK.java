/*
 * Stand-in for the community SDK's main interface, with the members the start and account screens
 * call. There is no community server; the logged-in user lives in CommConfig.getConfig().loginedUser
 * (in memory only). Every answer is posted to the main thread, never given synchronously:
 * - loginToUmengServer(ctx, user, l) (NewLoginActivity, RegisterActivity, PerfectActivity): onStart(),
 *   then user becomes loginedUser (given a generated id if it has none) and onComplete(0, user);
 * - updateUserProfile(user, l) (PersonalFragment): stores user.name on the logged-in user;
 * - updateUserProtrait(bitmap, l) (PerfectActivity, PersonalFragment): writes the bitmap as a PNG to the
 *   app's cache and sets the logged-in user's iconUrl to its file:// uri;
 *   both call onStart() then onComplete(response) with errCode 0, or a STATUS_* code on failure;
 * - login(ctx, l): for a community action that needs a logged-in user. Answers onComplete(0, user) at
 *   once if one is logged in, else hands over to the login implementation registered with
 *   LoginSDKManager (the app's SimpleLoginImpl.onLogin); a user it reports with stCode 0 becomes
 *   loginedUser;
 * - fetchFeedWithId(id, l) (GoFeedActivityUtil): the post of that id among the community's posts
 *   held in memory (feeds), errCode 0, or FeedItemResponse.ERR_FEED_UNAVAILABLE when there is none.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CommunitySDK {

    public static final int STATUS_OK = 0;
    /** No user is logged in. */
    public static final int STATUS_NOT_LOGGED_IN = 1;
    /** A null user or bitmap, or a profile of another user than the logged-in one. */
    public static final int STATUS_BAD_ARGUMENT = 2;
    /** The portrait could not be written. */
    public static final int STATUS_IO_ERROR = 3;
    /** login(...) found no login implementation registered. */
    public static final int STATUS_NO_LOGIN_IMPL = 4;

    private static final String TAG = "CommunitySDK";

    /** The community's posts by id. */
    private final Map<String, FeedItem> feeds = new ConcurrentHashMap<String, FeedItem>();

    /** Made by CommunityFactory; apps get the instance from CommunityFactory.getCommSDK. */
    public CommunitySDK() {
    }

    public void loginToUmengServer(Context context, final CommUser user,
                                   final LoginListener listener) {
        CommunityFactory.rememberContext(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                int status = STATUS_BAD_ARGUMENT;
                if (user != null) {
                    setLoginedUser(user);
                    status = STATUS_OK;
                }
                Log.i(TAG, "login " + user + " -> " + status);
                if (listener != null) {
                    listener.onComplete(status, status == STATUS_OK ? user : null);
                }
            }
        });
    }

    /** Stores user.name on the logged-in user (user.id, if set, must be the logged-in user's). */
    public void updateUserProfile(final CommUser user, final Listeners.CommListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                CommUser logged = CommConfig.getConfig().loginedUser;
                int status;
                if (logged == null) {
                    status = STATUS_NOT_LOGGED_IN;
                } else if (user == null || (user.id != null && logged.id != null
                        && !user.id.equals(logged.id))) {
                    status = STATUS_BAD_ARGUMENT;
                } else {
                    if (user.name != null) {
                        logged.name = user.name;
                    }
                    status = STATUS_OK;
                }
                if (listener != null) {
                    listener.onComplete(new Response(status));
                }
            }
        });
    }

    /** Sets the logged-in user's portrait (iconUrl = file:// uri of a PNG in the app's cache). */
    public void updateUserProtrait(final Bitmap bitmap,
                                   final Listeners.FetchListener<PortraitUploadResponse> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                CommUser logged = CommConfig.getConfig().loginedUser;
                int status;
                if (logged == null) {
                    status = STATUS_NOT_LOGGED_IN;
                } else if (bitmap == null) {
                    status = STATUS_BAD_ARGUMENT;
                } else {
                    File file = savePortrait(bitmap, logged.id);
                    if (file == null) {
                        status = STATUS_IO_ERROR;
                    } else {
                        logged.iconUrl = Uri.fromFile(file).toString();
                        status = STATUS_OK;
                    }
                }
                if (listener != null) {
                    listener.onComplete(new PortraitUploadResponse(status));
                }
            }
        });
    }

    /**
     * For a community action that needs a logged-in user: answers at once if there is one, else asks
     * the login implementation registered with LoginSDKManager.
     */
    public void login(final Context context, final LoginListener listener) {
        CommunityFactory.rememberContext(context);
        final CommUser logged = CommConfig.getConfig().loginedUser;
        final AbsLoginImpl impl = LoginSDKManager.getInstance().getCurrentSDK();
        if (logged != null || impl == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete(logged != null ? STATUS_OK : STATUS_NO_LOGIN_IMPL,
                                logged);
                    }
                }
            });
            return;
        }
        impl.login(context, new LoginListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(int stCode, CommUser user) {
                if (stCode == STATUS_OK && user != null) {
                    setLoginedUser(user);
                }
                if (listener != null) {
                    listener.onComplete(stCode, user);
                }
            }
        });
    }

    public void fetchFeedWithId(final String feedId,
                                final Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                FeedItem feed = feedId == null ? null : feeds.get(feedId);
                listener.onComplete(feed != null ? new FeedItemResponse(STATUS_OK, feed)
                        : new FeedItemResponse(FeedItemResponse.ERR_FEED_UNAVAILABLE, null));
            }
        });
    }

    private static void setLoginedUser(CommUser user) {
        if (user.id == null || user.id.trim().length() == 0) {
            user.id = UUID.randomUUID().toString().replace("-", "");
        }
        CommConfig.getConfig().loginedUser = user;
    }

    private static File savePortrait(Bitmap bitmap, String userId) {
        Context context = CommunityFactory.getAppContext();
        if (context == null) {
            return null;
        }
        String name = "comm_portrait_" + String.valueOf(userId).replaceAll("[^A-Za-z0-9_-]", "_")
                + ".png";
        File file = new File(context.getCacheDir(), name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            Log.i(TAG, "portrait not saved: " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
