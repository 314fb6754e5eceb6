package com.mivetia.bratania.view.recording.util;

import java.util.Locale;

/**
 * Durations in milliseconds as text.
 */
public class TimeUtil {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on: 75 000 gives "01:15".
     */
    public static String msToString(long ms) {
        // Negative input counts as 0, and milliseconds are truncated: 999 gives "00:00".
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Minutes wrap at 60 only in the hour form: 3 725 000 gives "1:02:05". Locale.US keeps
            // the digits ASCII.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Whole seconds: 75 400 gives "75".
     */
    public static String msToString2(long ms) {
        return String.valueOf(Math.max(0, ms) / 1000);
    }
}
