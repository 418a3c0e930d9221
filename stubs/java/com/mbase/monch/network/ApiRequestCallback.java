/*
 * Stand-in for the outside network library com.mbase.monch (not served by any registry),
 * written from the app's callers: an OkHttp 2 callback, called on the main thread by BaseRequest,
 * that turns the reply body into an ApiResult for onComplete, or reports onFailed.
 */
package com.mbase.monch.network;

import com.mbase.monch.MBase;
import com.mbase.monch.exception.LoginException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;

import java.io.IOException;

public abstract class ApiRequestCallback implements Callback {

    /** Called on the caller's thread before the request leaves. */
    protected void onStart(String url, int method, Params params) {
    }

    /** Turns the reply body into a result; a result whose message code is 0 is a success. */
    protected abstract ApiResult onParseCallback(String result) throws JSONException, LoginException;

    /** Called with a successful result. */
    protected abstract void onComplete(ApiResult result);

    /** Called when the request or its parsing failed. */
    protected abstract void onFailed(Failed error, Throwable ex);

    @Override
    public void onFailure(Request request, IOException e) {
        onFailed(new Failed(String.valueOf(e.getMessage())), e);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            onFailed(new Failed(response.code() + " " + response.message()), null);
            return;
        }
        String body = new String(response.body().bytes(), MBase.charset());
        ApiResult result;
        try {
            result = onParseCallback(body);
        } catch (JSONException | LoginException e) {
            onFailed(new Failed(String.valueOf(e.getMessage())), e);
            return;
        }
        if (result == null || result.message == null || result.message.code != 0) {
            onFailed(new Failed("result " + result), null);
            return;
        }
        onComplete(result);
    }

}
