/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper and the login
 * screens). The stand-in always calls it on the main thread.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int code, String info);
}
