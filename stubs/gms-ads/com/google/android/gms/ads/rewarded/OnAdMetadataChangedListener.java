// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// OnAdMetadataChangedListener, told when ad metadata changes (type only).
package com.google.android.gms.ads.rewarded;

public interface OnAdMetadataChangedListener {
}
