// Stands in for the modified Cordova framework the app was built against: the host's lifecycle calls.
package org.apache.cordova;

import android.content.Intent;

public interface CordovaWebView {

    void handleStart();

    void handleResume(boolean keepRunning);

    void handlePause(boolean keepRunning);

    void handleStop();

    void handleDestroy();

    void onNewIntent(Intent intent);
}
