/*
 * Stand-in for the action callback of the MQTT client bundled with the push SDK, implemented
 * anonymously by app/MyApplication (publishToAlias) and NewLoginActivity (setAlias).
 */
package org.eclipse.paho.client.mqttv3;

public interface IMqttActionListener {

    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);
}
