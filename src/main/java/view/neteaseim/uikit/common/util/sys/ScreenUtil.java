/*
 * Reads the screen's width and density from system resources.
 */
package view.neteaseim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * The screen's size and density.
 */
public class ScreenUtil {

    /**
     * Read once, when the class loads.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Rounds to nearest: 10 dip at density 2.75 gives 27.5 + 0.5, which becomes 28 px.
     */
    public static int dip2px(float dipValue) {
        return (int) (dipValue * density + 0.5f);
    }
}
