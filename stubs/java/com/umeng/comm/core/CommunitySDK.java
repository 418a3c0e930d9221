/*
 * Stand-in for the community SDK's main interface. The community lives in the server stand-in (path
 * "/umeng/comm" of the server named by the setting server.url, as for BaseRequest): its users are the
 * app's users, met as they log in; its topics, posts, comments, follows and favourites are kept there.
 * The logged-in user is CommConfig.getConfig().loginedUser (in memory). Every answer goes to the
 * listener on the main thread, onStart() first, never synchronously; errCode 0 is success, else a
 * STATUS_* code here or the community's own (20001 no such post, 20002 no such user, 30001 already so).
 * - loginToUmengServer(ctx, user, l) (NewLoginActivity, RegisterActivity, PerfectActivity): the user
 *   (given a generated id if it has none) joins the community and becomes loginedUser; onComplete(0, user);
 * - updateUserProfile(user, l) (PersonalFragment): the logged-in user's new name;
 * - updateUserProtrait(bitmap, l) (PerfectActivity, PersonalFragment): writes the bitmap as a PNG to the
 *   app's cache; the logged-in user's iconUrl becomes its file:// uri;
 * - login(ctx, l): for a community action that needs a logged-in user. Answers onComplete(0, user) at
 *   once if one is logged in, else hands over to the login implementation registered with
 *   LoginSDKManager (the app's SimpleLoginImpl.onLogin); a user it reports with stCode 0 becomes
 *   loginedUser;
 * - the community screens' reads and changes: fetchRecommendedFeeds / fetchNextPageData, fetchTopics,
 *   fetchFollowedTopics, followTopic, fetchTopicFeed, fetchUserFeeds, fetchCollectedFeeds,
 *   favoriteFeed / cancelFavoriteFeed, fetchFeedWithId, fetchFeedComments, postComment,
 *   fetchFollowedUser, fetchFans, followUser / cancelFollowUser (changes need a logged-in user).
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mbase.monch.network.BaseRequest;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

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
    /** The community could not be reached, or answered nothing readable. */
    public static final int STATUS_NETWORK = 5;

    private static final String TAG = "CommunitySDK";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /** The community's answer to a login or profile change. */
    static class UserResponse extends Response {
        CommUser result;
    }

    /** Made by CommunityFactory; apps get the instance from CommunityFactory.getCommSDK. */
    public CommunitySDK() {
    }

    public void loginToUmengServer(Context context, final CommUser user,
                                   final LoginListener listener) {
        CommunityFactory.rememberContext(context);
        if (user != null && (user.id == null || user.id.trim().length() == 0)) {
            user.id = UUID.randomUUID().toString().replace("-", "");
        }
        call(user == null ? null : user, "login", UserResponse.class,
                new Listeners.FetchListener<UserResponse>() {
                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onComplete(UserResponse response) {
                        int status = user == null ? STATUS_BAD_ARGUMENT : response.errCode;
                        if (status == STATUS_OK) {
                            copy(response.result, user);
                            CommConfig.getConfig().loginedUser = user;
                            CommunityFactory.saveUser(user);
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
        final CommUser logged = CommConfig.getConfig().loginedUser;
        int status = logged == null ? STATUS_NOT_LOGGED_IN : user == null || (user.id != null
                && logged.id != null && !user.id.equals(logged.id)) ? STATUS_BAD_ARGUMENT : STATUS_OK;
        if (status != STATUS_OK) {
            answer(listener, Response.class, status);
            return;
        }
        if (user.name != null) {
            logged.name = user.name;
        }
        call(logged, "profile", Response.class, listener);
    }

    /** Sets the logged-in user's portrait (iconUrl = file:// uri of a PNG in the app's cache). */
    public void updateUserProtrait(final Bitmap bitmap,
                                   final Listeners.FetchListener<PortraitUploadResponse> listener) {
        CommUser logged = CommConfig.getConfig().loginedUser;
        File file = logged == null || bitmap == null ? null : savePortrait(bitmap, logged.id);
        if (file == null) {
            answer(listener, PortraitUploadResponse.class, logged == null ? STATUS_NOT_LOGGED_IN
                    : bitmap == null ? STATUS_BAD_ARGUMENT : STATUS_IO_ERROR);
            return;
        }
        logged.iconUrl = Uri.fromFile(file).toString();
        call(logged, "profile", PortraitUploadResponse.class, listener, "iconUrl", logged.iconUrl);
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
                    CommConfig.getConfig().loginedUser = user;
                    CommunityFactory.saveUser(user);
                }
                if (listener != null) {
                    listener.onComplete(stCode, user);
                }
            }
        });
    }

    /** The first page of the recommended posts, newest first. */
    public void fetchRecommendedFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        call(me(), "recommend", FeedsResponse.class, listener);
    }

    /** The page of recommended posts that an earlier answer named in nextPageUrl. */
    public void fetchNextPageData(String nextPageUrl, Listeners.FetchListener<FeedsResponse> listener) {
        call(me(), "recommend", FeedsResponse.class, listener, "page", nextPageUrl);
    }

    public void fetchTopics(Listeners.FetchListener<TopicResponse> listener) {
        call(me(), "topics", TopicResponse.class, listener);
    }

    public void fetchFollowedTopics(String uid, Listeners.FetchListener<TopicResponse> listener) {
        call(me(), "followedTopics", TopicResponse.class, listener, "id", uid);
    }

    public void followTopic(Topic topic, Listeners.FetchListener<Response> listener) {
        call(me(), "followTopic", Response.class, listener, "id", topic.id);
    }

    public void fetchTopicFeed(String topicId, Listeners.FetchListener<FeedsResponse> listener) {
        call(me(), "topicFeeds", FeedsResponse.class, listener, "id", topicId);
    }

    /** The posts the user uid wrote. */
    public void fetchUserFeeds(String uid, Listeners.FetchListener<FeedsResponse> listener) {
        call(me(), "userFeeds", FeedsResponse.class, listener, "id", uid);
    }

    /** The logged-in user's favourite posts. */
    public void fetchCollectedFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        call(me(), "favorites", FeedsResponse.class, listener);
    }

    public void favoriteFeed(String feedId, Listeners.FetchListener<Response> listener) {
        call(me(), "favorite", Response.class, listener, "id", feedId);
    }

    public void cancelFavoriteFeed(String feedId, Listeners.FetchListener<Response> listener) {
        call(me(), "unfavorite", Response.class, listener, "id", feedId);
    }

    /** The post feedId (GoFeedActivityUtil); errCode FeedItemResponse.ERR_FEED_UNAVAILABLE when there is none. */
    public void fetchFeedWithId(String feedId, Listeners.FetchListener<FeedItemResponse> listener) {
        call(me(), "feed", FeedItemResponse.class, listener, "id", feedId);
    }

    public void fetchFeedComments(String feedId, Listeners.FetchListener<CommentResponse> listener) {
        call(me(), "comments", CommentResponse.class, listener, "id", feedId);
    }

    public void postComment(String feedId, String text, Listeners.FetchListener<Response> listener) {
        call(me(), "comment", Response.class, listener, "id", feedId, "text", text);
    }

    /** The users uid follows. */
    public void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener) {
        call(me(), "followings", FansResponse.class, listener, "id", uid);
    }

    /** The users following uid. */
    public void fetchFans(String uid, Listeners.FetchListener<FansResponse> listener) {
        call(me(), "fans", FansResponse.class, listener, "id", uid);
    }

    public void followUser(CommUser user, Listeners.FetchListener<Response> listener) {
        call(me(), "follow", Response.class, listener, "id", user.id);
    }

    public void cancelFollowUser(CommUser user, Listeners.FetchListener<Response> listener) {
        call(me(), "unfollow", Response.class, listener, "id", user.id);
    }

    private static CommUser me() {
        return CommConfig.getConfig().loginedUser;
    }

    private static void copy(CommUser from, CommUser to) {
        if (from != null) {
            to.iconUrl = to.iconUrl != null ? to.iconUrl : from.iconUrl;
            to.gender = from.gender;
            to.feedCount = from.feedCount;
        }
    }

    /**
     * Asks the community: op with the fields (name, value, ...) and the user as uid / uname; the
     * answer, read as type, goes to listener on the main thread after its onStart().
     */
    private static <T extends Response> void call(CommUser user, String op, final Class<T> type,
                                                  final Listeners.FetchListener<? super T> listener,
                                                  String... fields) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        FormEncodingBuilder form = new FormEncodingBuilder().add("op", op);
        if (user != null && user.id != null) {
            form.add("uid", user.id).add("uname", user.name == null ? "" : user.name);
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        Request request = new Request.Builder().url(BaseRequest.localUrl("/umeng/comm"))
                .post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                deliver(main, listener, status(type, STATUS_NETWORK));
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                T answer;
                try {
                    answer = GSON.fromJson(response.body().string(), type);
                } catch (RuntimeException e) {
                    answer = null;
                }
                deliver(main, listener, answer != null ? answer : status(type, STATUS_NETWORK));
            }
        });
    }

    private static <T extends Response> void answer(final Listeners.FetchListener<? super T> listener,
                                                    Class<T> type, int status) {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
        }
        deliver(main, listener, status(type, status));
    }

    private static <T> void deliver(Handler main, final Listeners.FetchListener<? super T> listener,
                                    final T answer) {
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }
    }

    private static <T extends Response> T status(Class<T> type, int status) {
        return GSON.fromJson("{\"errCode\":" + status + "}", type);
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
