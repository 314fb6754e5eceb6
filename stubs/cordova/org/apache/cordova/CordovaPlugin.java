// Stands in for the modified Cordova framework the app was built against: the plugin base class.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /** Set by the PluginManager before the first call. */
    public CordovaInterfaceImpl cordova;

    /**
     * Runs one action on the UI thread. Returns false when the action is not handled, which the
     * bridge answers with INVALID_ACTION.
     */
    public boolean execute(String action, ACTION act, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
