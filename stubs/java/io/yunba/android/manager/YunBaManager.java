/*
 * Stand-in for the push service's static manager, as the app calls it:
 * - app/MyApplication: start(ctx), the intent-extra key MQTT_MSG, publishToAlias(ctx, alias, msg, l);
 * - NewLoginActivity: setAlias(ctx, alias, l), then reads token.getAlias();
 * - SettingActivity: resume(ctx) / stop(ctx) when notifications are switched on / off.
 * No connection is made. start/resume/stop only switch a flag. setAlias and publishToAlias answer
 * through the listener, posted to the main thread (never synchronously): onSuccess with a token whose
 * getAlias() is the alias and getTopics() is {alias}; a null or blank alias gets onFailure with an
 * MqttException (REASON_INVALID_ALIAS). Nothing is delivered anywhere.
 */
package io.yunba.android.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class YunBaManager {

    /** Intent-extra key of a received message's text. */
    public static final String MQTT_MSG = "message";

    /** Reason code of the failure answered for a null or blank alias. */
    public static final int REASON_INVALID_ALIAS = 1;

    private static final String TAG = "YunBaManager";

    private static volatile boolean sRunning;

    private YunBaManager() {
    }

    public static void start(Context context) {
        sRunning = true;
        Log.d(TAG, "start");
    }

    public static void resume(Context context) {
        sRunning = true;
        Log.d(TAG, "resume");
    }

    public static void stop(Context context) {
        sRunning = false;
        Log.d(TAG, "stop");
    }

    /** Binds this device to the alias; nothing is kept. */
    public static void setAlias(Context context, String alias, IMqttActionListener listener) {
        Log.d(TAG, "setAlias " + alias);
        answer("setAlias", alias, listener);
    }

    /** Publishes msg to the devices bound to alias; the message goes nowhere. */
    public static void publishToAlias(Context context, String alias, String msg,
                                      IMqttActionListener listener) {
        Log.d(TAG, "publishToAlias " + alias + ": " + msg + (sRunning ? "" : " (stopped)"));
        answer("publishToAlias", alias, listener);
    }

    private static void answer(final String action, final String alias,
                               final IMqttActionListener listener) {
        if (listener == null) {
            return;
        }
        final IMqttToken token = new AliasToken(alias);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isBlank(alias)) {
                    listener.onFailure(token, new MqttException(REASON_INVALID_ALIAS,
                            action + ": alias is empty"));
                } else {
                    listener.onSuccess(token);
                }
            }
        });
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static final class AliasToken implements IMqttToken {
        private final String alias;

        AliasToken(String alias) {
            this.alias = alias;
        }

        @Override
        public String[] getTopics() {
            return alias == null ? new String[0] : new String[] {alias};
        }

        @Override
        public String getAlias() {
            return alias;
        }
    }
}
