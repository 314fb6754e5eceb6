// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// VideoController, the controller of an ad's video (type only).
package com.google.android.gms.ads;

public class VideoController {
}
