// Stands in for the modified Cordova framework the app was built against: the plugins of one web view.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps service names (config.xml features) to plugins, made on their first call, and runs exec calls.
 */
public class PluginManager {

    private final CordovaWebViewImpl webView;
    private final CordovaInterfaceImpl cordova;
    private final Map<String, PluginEntry> entries = new HashMap<String, PluginEntry>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

    public PluginManager(CordovaWebViewImpl webView, CordovaInterfaceImpl cordova, List<PluginEntry> pluginEntries) {
        this.webView = webView;
        this.cordova = cordova;
        for (PluginEntry entry : pluginEntries) {
            entries.put(entry.service, entry);
        }
    }

    private CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        PluginEntry entry = entries.get(service);
        if (plugin == null && entry != null) {
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create plugin " + entry.pluginClass, e);
            }
            plugin.cordova = cordova;
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /**
     * Runs service.action(args) on the calling (UI) thread. Unknown services, unknown actions and bad
     * arguments are answered on the callback without reaching a plugin.
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "Unknown service: " + service));
            return;
        }
        ACTION act;
        try {
            act = ACTION.valueOf(action);
        } catch (RuntimeException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            return;
        }
        try {
            JSONArray args = new JSONArray(rawArgs == null ? "[]" : rawArgs);
            if (!plugin.execute(action, act, args, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        }
    }
}
