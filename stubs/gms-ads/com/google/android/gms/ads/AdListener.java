// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// AdListener, the events of an ad view or loader.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }
}
