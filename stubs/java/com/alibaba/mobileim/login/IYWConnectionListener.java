/*
 * Stand-in for the IM SDK, written from the app's callers (LoginSampleHelper.YWConnectionListenerImpl).
 * onDisconnect code -3 means the account was logged in on another device.
 */
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {

    void onReConnecting();

    void onReConnected();

    void onDisconnect(int code, String info);
}
