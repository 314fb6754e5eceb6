package com.mivetia.bratania.view.recording.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps.
 */
public class TimeUtils {

    /**
     * The time is static, so a tap on any screen within a second of the last accepted one counts
     * as repeated.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;

    /**
     * True for a tap at least one second after the last accepted one, false for a repeated tap.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // 0 means no tap has been accepted yet, so the first tap always passes. Rejected taps do
        // not move lastClickTime.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
