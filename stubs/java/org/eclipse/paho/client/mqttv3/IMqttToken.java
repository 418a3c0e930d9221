/*
 * Stand-in for the token type of the MQTT client bundled with the push SDK (a variant that also
 * carries the alias). Callers: app/MyApplication reads getTopics() after publishToAlias,
 * NewLoginActivity reads getAlias() after setAlias.
 */
package org.eclipse.paho.client.mqttv3;

public interface IMqttToken {

    /** Topics the action was about; never null (may be empty). */
    String[] getTopics();

    /** Alias the action was about, or null. */
    String getAlias();
}
