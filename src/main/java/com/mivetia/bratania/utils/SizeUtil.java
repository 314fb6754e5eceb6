package com.mivetia.bratania.utils;

import android.content.Context;

/**
 * Sizes on screen: {@link #dip2px} comes from the core's SizeUtil.
 */
public class SizeUtil extends com.mivetia.bratania.core.util.SizeUtil {

    /**
     * A size in pixels of a medium-density (160 dpi) screen, scaled to the pixels of this screen.
     */
    public static int pixToDpiPix(Context context, int pix) {
        // Adding 0.5 rounds to nearest: 15 × 1.5 = 22.5 becomes 23.
        return (int) (pix * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
