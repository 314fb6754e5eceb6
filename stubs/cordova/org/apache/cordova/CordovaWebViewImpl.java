// Stands in for the modified Cordova framework the app was built against: joins a SystemWebView, its
// plugins and the page's cordova.js.
package org.apache.cordova;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * The page calls {@code window._cordovaNative.exec(service, action, callbackId, argsJson)} (see
 * assets/www/cordova.js); the call runs on the UI thread and each PluginResult goes back through
 * {@code cordova.callbackFromNative(callbackId, ok, message)}.
 */
public class CordovaWebViewImpl implements CordovaWebView {

    public static final String BRIDGE_NAME = "_cordovaNative";

    private final SystemWebViewEngine engine;
    private CordovaInterfaceImpl cordova;
    private PluginManager pluginManager;
    private boolean destroyed;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    public boolean isInitialized() {
        return cordova != null;
    }

    public void init(CordovaInterfaceImpl cordova, List<PluginEntry> pluginEntries, Map<String, String> preferences) {
        this.cordova = cordova;
        this.pluginManager = new PluginManager(this, cordova, pluginEntries);
        engine.init(this, cordova);
        engine.getView().addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    void sendPluginResult(String callbackId, PluginResult result) {
        final String js = "window.cordova&&cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + (result.getStatus() == PluginResult.Status.OK) + "," + result.getEncodedMessage() + ");";
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    engine.getView().evaluateJavascript(js, null);
                }
            }
        });
    }

    @Override
    public void handleStart() {
        // No plugin of the app follows start/stop.
    }

    @Override
    public void handleResume(boolean keepRunning) {
        if (!keepRunning) {
            engine.getView().onResume();
        }
    }

    @Override
    public void handlePause(boolean keepRunning) {
        if (!keepRunning) {
            engine.getView().onPause();
        }
    }

    @Override
    public void handleStop() {
        // No plugin of the app follows start/stop.
    }

    /** Drops the plugins and the bridge; results that arrive later are not delivered. */
    @Override
    public void handleDestroy() {
        destroyed = true;
        pluginManager = null;
        SystemWebView view = engine.getView();
        view.removeJavascriptInterface(BRIDGE_NAME);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // No plugin of the app reads new intents.
    }

    /** The object the page sees as window._cordovaNative; WebView calls it on a background thread. */
    private class Bridge {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String argsJson) {
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        pluginManager.exec(service, action, callbackId, argsJson);
                    }
                }
            });
        }
    }
}
