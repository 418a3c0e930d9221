/*
 * Stand-in for the update SDK's dialog-button callback (SplashActivity's forced-update path:
 * onClick(status)). The stand-in agent shows no dialog, so it is never called.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
