/*
 * Stand-in for the IM SDK, written from the app's callers (CustomSampleHelper.initCustom).
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    NOTIFICATION_POINTCUT,
    YWSDK_GLOBAL_CONFIG_POINTCUT
}
