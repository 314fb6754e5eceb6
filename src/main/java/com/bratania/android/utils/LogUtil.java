package com.bratania.android.utils;

import android.util.Log;

/**
 * Logging filtered by the level from Config: 1 info, 2 debug, 3 error, 4 all; any other value
 * logs nothing. Info shows info and error, debug and all show everything, error shows errors only.
 */
public class LogUtil {

    private static final String TAG = "bratania";

    /**
     * The default of 4 logs everything until setLogLevel is called.
     */
    private static int logLevel = 4;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void debug(String message) {
        if (logLevel == 2 || logLevel == 4) {
            // String.valueOf logs a null message as "null".
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void info(String message) {
        if (logLevel == 1 || logLevel == 2 || logLevel == 4) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void error(String message) {
        // A null Throwable logs the message alone.
        error(message, null);
    }

    public static void error(String message, Throwable e) {
        if (logLevel >= 1 && logLevel <= 4) {
            Log.e(TAG, String.valueOf(message), e);
        }
    }
}
