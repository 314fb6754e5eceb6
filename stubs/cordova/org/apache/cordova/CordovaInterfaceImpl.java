// Stands in for the modified Cordova framework the app was built against: the host side of the plugins,
// taking any Activity (not only an AppCompatActivity).
package org.apache.cordova;

import android.app.Activity;

public class CordovaInterfaceImpl {

    protected Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Receives page events ("onPageStarted", "onPageFinished", "onReceivedError") and plugin messages.
     * Hosts override it; a non-null answer means the message was handled.
     */
    public Object onMessage(String id, Object data) {
        return null;
    }
}
