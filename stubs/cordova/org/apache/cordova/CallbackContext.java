// Stands in for the modified Cordova framework the app was built against: the route back to one JS call.
package org.apache.cordova;

public class CallbackContext {

    private final String callbackId;
    private final CordovaWebViewImpl webView;

    public CallbackContext(String callbackId, CordovaWebViewImpl webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    /** Sends the result to the page's success (OK) or failure callback; any thread may call it. */
    public void sendPluginResult(PluginResult result) {
        webView.sendPluginResult(callbackId, result);
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public String toString() {
        return "CallbackContext(" + callbackId + ")";
    }
}
