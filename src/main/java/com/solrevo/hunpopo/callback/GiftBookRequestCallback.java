/*
 * Base callback for API requests that keeps a loading dialog on screen while a request runs and
 * passes the raw response body to subclasses without parsing it. onStart shows the dialog before
 * delegating to the superclass. onComplete and onFailed both dismiss it. onParseCallback wraps the
 * body string in an ApiResult with message code 0.
 */
package com.solrevo.hunpopo.callback;

import android.content.Context;

import com.mbase.monch.exception.LoginException;
import com.mbase.monch.network.ApiMessage;
import com.mbase.monch.network.ApiRequestCallback;
import com.mbase.monch.network.ApiResult;
import com.mbase.monch.network.Failed;
import com.mbase.monch.network.Params;
import com.mbase.monch.utils.log.LogManager;
import com.mbase.monch.utils.log.Loggers;
import com.squareup.okhttp.Response;
import com.solrevo.hunpopo.custom.LoadingDialog;

import java.io.IOException;

import org.json.JSONException;

public abstract class GiftBookRequestCallback extends ApiRequestCallback {

    private Context context;
    private LoadingDialog loading;
    /**
     * Logs under the "base" tag. The other two callbacks use "qqq".
     */
    private Loggers  logger = LogManager.getLogger("base");


    public GiftBookRequestCallback(Context context) {
        this.context=context;
        // The dialog is built once here and shown again for every request that uses this callback
        // instance.
        loading = new LoadingDialog(context);
    }
    @Override
    protected void onStart(String url, int method, Params params) {
        // The dialog is shown before super.onStart, so it is already visible while the superclass
        // does its start handling.
        loading.show();
        super.onStart(url, method, params);
        logger.info("启动异步post请求\n");
    }

    @Override
    protected ApiResult onParseCallback(String result) throws JSONException,
            LoginException {
        // No JSON is parsed here. Every body gets code 0 and is stored as a string under the key
        // "result", which is where onComplete overrides read it back.
        ApiResult results = new ApiResult();
        results.message = new ApiMessage();
        results.message.code = 0;
        results.add("result",result);
        return results;
    }

    @Override
    protected void onComplete(ApiResult result) {
        logger.info("异步：POST请求，主线程请求完成回调\n" + result);
        //完成回调

        loading.dismiss();
    }

    @Override
    protected void onFailed(Failed error, Throwable ex) {
        loading.dismiss();
        logger.error("异步：POST请求，主线程请求失败回调：" + (error != null ? error.getError() : null), ex);
    }

    @Override
    public void onResponse(Response response) {
        try {
            // An IOException from the superclass's response handling is printed here and not
            // rethrown, so it never reaches OkHttp.
            super.onResponse(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
