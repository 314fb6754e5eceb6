// Stand-in for Aria 3.8.x (com.arialyy.aria): ALog, Aria's logger, over android.util.Log.
package com.arialyy.aria.util;

import android.util.Log;

public class ALog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
