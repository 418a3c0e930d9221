/*
 * Stand-in for the IM SDK, written from the app's callers (the advice constructors take a
 * Pointcut; SettingActivity passes null). The stand-in passes the PointCutEnum constant the advice
 * was bound to.
 */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
