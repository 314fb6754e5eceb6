/*
 * Formats a byte count as a number with two decimals followed by a one-letter binary unit.
 */
package com.mivetia.bratania.view.recording.util;

public class SizeUtil {
    private static final String SIZE_UNITS[] = new String[]
            { "B", "K", "M", "G", "T", "P", "E", "Z", "Y" };
    private static final long SIZE_UNIT_SPAN = 1024;

    public static String getSizeString(long size) {
        int i = 0;

        // Integer division runs while the value is above 1 MiB, and floating division then keeps
        // the fraction. For example, 3,000,000 becomes 2929 K and then "2.86M".
        while (size > 1024 * 1024 && i <= SIZE_UNITS.length) {
            size /= 1024;
            i++;
        }

        double size2 = size;

        while (size2 > 1024 && i <= SIZE_UNITS.length) {
            size2 /= 1024;
            i++;
        }

        return String.format("%.2f%s", size2, SIZE_UNITS[i]);
    }
}
