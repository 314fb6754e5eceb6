// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// ResponseInfo, details of an ad response (type only).
package com.google.android.gms.ads;

public class ResponseInfo {
}
