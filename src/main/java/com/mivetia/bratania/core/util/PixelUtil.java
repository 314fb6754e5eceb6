/*
 * Converts dp to pixels by screen density: 10 dp at density 1.5 gives 15.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;

public class PixelUtil {

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
