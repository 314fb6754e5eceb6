// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// AdRequest, a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
