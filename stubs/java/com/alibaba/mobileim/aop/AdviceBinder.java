/*
 * Stand-in for the IM SDK, written from the app's callers (CustomSampleHelper.initCustom binds one
 * advice class per point cut). The stand-in creates an advice when it needs one: the notification
 * advice (an IMNotification) for incoming messages, and the chatting UI advice (an
 * IMChattingPageUI) for the chat page's title bar. Advice bound to the other point cuts is kept
 * but not consulted.
 */
package com.alibaba.mobileim.aop;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {

    private static final String TAG = "AdviceBinder";
    private static final Map<PointCutEnum, Class<?>> sAdvices =
            new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        sAdvices.put(pointcut, adviceClass);
    }

    /**
     * Returns a new instance of the advice bound to the point cut, made through its (Pointcut)
     * constructor or else its no-argument one, or null if none is bound or it cannot be made.
     */
    public static Object createAdvice(PointCutEnum pointcut) {
        Class<?> adviceClass;
        synchronized (AdviceBinder.class) {
            adviceClass = sAdvices.get(pointcut);
        }
        if (adviceClass == null) {
            return null;
        }
        try {
            try {
                return adviceClass.getConstructor(Pointcut.class).newInstance(pointcut);
            } catch (NoSuchMethodException e) {
                return adviceClass.getConstructor().newInstance();
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot create advice " + adviceClass.getName(), e);
            return null;
        }
    }
}
