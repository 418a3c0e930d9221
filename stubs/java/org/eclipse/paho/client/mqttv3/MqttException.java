/*
 * Stand-in for the exception of the MQTT client bundled with the push SDK. The callers test
 * `exception instanceof MqttException` in onFailure and read getMessage() (app/MyApplication) and
 * getReasonCode() (NewLoginActivity).
 */
package org.eclipse.paho.client.mqttv3;

public class MqttException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int reasonCode;

    public MqttException(int reasonCode, String message) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        return message != null ? message : ("(" + reasonCode + ")");
    }

    @Override
    public String toString() {
        return getMessage() + " (" + reasonCode + ")";
    }
}
