package com.mivetia.bratania.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtils {

    /**
     * A length of time in milliseconds written with a date pattern, e.g. "mm:ss" gives "01:15" for
     * 75000.
     */
    public static String formatTime(String pattern, long milli) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC keeps the local offset out, so 0 ms prints as "00:00" in any time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Negative lengths print as zero.
        return format.format(new Date(Math.max(0, milli)));
    }
}
