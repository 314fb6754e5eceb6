package com.mivetia.bratania.widget;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Full screen on and off for the players.
 */
public class CommonUtil {

    /**
     * Hides the status bar.
     */
    public static void setFullScreen(Activity activity) {
        // The flag stays on the window until cancelFullScreen clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Shows the status bar again.
     */
    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
