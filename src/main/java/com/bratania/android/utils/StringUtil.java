package com.bratania.android.utils;

public class StringUtil {

    /**
     * True for null and for a string of only whitespace.
     */
    public static boolean isNullOrEmpty(String str) {
        // trim removes only characters up to U+0020, so other Unicode spaces count as text.
        return str == null || str.trim().length() == 0;
    }
}
