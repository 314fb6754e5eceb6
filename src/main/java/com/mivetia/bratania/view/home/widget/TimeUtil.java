/*
 * Formats a millisecond count as zero-padded hours, minutes and seconds.
 */
package com.mivetia.bratania.view.home.widget;

import java.util.Locale;

public class TimeUtil {

    /** e.g. 3725000 gives "01:02:05" */
    public static String millisecondToHHMMSS(long millisecond) {
        // Negative input counts as zero and leftover milliseconds are dropped; hours do not wrap,
        // so 90000000 gives "25:00:00".
        long seconds = Math.max(0, millisecond) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
