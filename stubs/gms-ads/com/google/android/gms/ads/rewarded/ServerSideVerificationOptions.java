// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// ServerSideVerificationOptions, options for server-side reward checks (type only).
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {
}
