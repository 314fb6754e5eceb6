// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// FullScreenContentCallback, events of a full-screen ad (type only).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
