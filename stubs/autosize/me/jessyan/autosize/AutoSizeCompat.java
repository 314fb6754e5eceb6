// Stand-in for AndroidAutoSize (me.jessyan.autosize): AutoSizeCompat.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: scales the density so that the screen width is always {@value #DESIGN_WIDTH_DP} dp,
 * the width the layouts are designed for; text keeps the user's font scale.
 */
public final class AutoSizeCompat {

    /**
     * Fixed at 360 in this stub; AndroidAutoSize reads the design width from the manifest's
     * design_width_in_dp meta-data.
     */
    private static final float DESIGN_WIDTH_DP = 360f;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float fontScale = system.density > 0 ? system.scaledDensity / system.density : 1f;
        float density = metrics.widthPixels / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
    }
}
