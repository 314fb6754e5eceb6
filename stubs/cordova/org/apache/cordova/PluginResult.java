// Stands in for the modified Cordova framework the app was built against: a plugin's answer to a call.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        OK, ERROR, INVALID_ACTION
    }

    private final Status status;
    /** The message as a JavaScript literal, handed to the page's callback as it is. */
    private final String encodedMessage;

    public PluginResult(Status status) {
        this.status = status;
        this.encodedMessage = "null";
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public Status getStatus() {
        return status;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public String toString() {
        return status + ":" + encodedMessage;
    }
}
