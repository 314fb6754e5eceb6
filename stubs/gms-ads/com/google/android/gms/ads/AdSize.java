// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// AdSize, the size of a banner in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    // Full width, automatic height.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /**
     * Unlike the SDK, the sizes are not kept.
     */
    public AdSize(int width, int height) {
    }

    // Anchored adaptive banners are 50 dp high here, whatever the orientation.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
