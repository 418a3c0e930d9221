/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: sends a POST through OkHttp 2 and hands the reply to the
 * callback on the main thread (the app's callbacks close dialogs there). Every request goes to the
 * server named by the system property "server.url" (default http://127.0.0.1:18080),
 * keeping the path of the URL the app names; no host the code names is ever reached.
 */
package com.mbase.monch.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public class BaseRequest {

    public static final String SERVER_PROPERTY = "server.url";
    public static final int METHOD_POST = 1;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void post(String url, Params params, ApiRequestCallback callback) {
        post(url, null, params, callback);
    }

    public void post(String url, String token, Params params, ApiRequestCallback callback) {
        callback.onStart(url, METHOD_POST, params);
        Request.Builder request = new Request.Builder().url(localUrl(url)).post(params.toBody());
        if (token != null) {
            request.header("token", token);
        }
        CLIENT.newCall(request.build()).enqueue(new MainThreadCallback(callback));
    }

    /** Reads the reply on OkHttp's thread, then hands it to the app's callback on the main thread. */
    private static final class MainThreadCallback implements Callback {
        private final ApiRequestCallback callback;

        MainThreadCallback(ApiRequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(final Request request, final IOException e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(request, e);
                }
            });
        }

        @Override
        public void onResponse(Response response) throws IOException {
            ResponseBody body = response.body();
            final Response read = response.newBuilder()
                    .body(ResponseBody.create(body.contentType(), body.bytes())).build();
            onMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onResponse(read);
                    } catch (IOException e) {
                        callback.onFailure(read.request(), e);
                    }
                }
            });
        }

        private static void onMain(Runnable task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** The same path and query on the configured server. */
    public static String localUrl(String url) {
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:18080") + uri.getEncodedPath()
                + (query == null ? "" : "?" + query);
    }

}
