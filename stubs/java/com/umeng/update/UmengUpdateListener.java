/*
 * Stand-in for the update SDK's result callback, as SplashActivity, SettingActivity and SettingFragment
 * implement it: onUpdateReturned(status, response), where the callers read status 0 = has update,
 * 1 = no update, 2 = no wifi, 3 = time out. The stand-in agent only ever answers 1.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
