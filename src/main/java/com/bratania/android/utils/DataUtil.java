package com.bratania.android.utils;

public class DataUtil {

    /**
     * Parses a decimal int, ignoring surrounding spaces; null or text that is not a number gives 0.
     */
    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Overflow also lands here and gives 0, e.g. "3000000000".
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
