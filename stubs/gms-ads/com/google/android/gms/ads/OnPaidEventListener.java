// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// OnPaidEventListener, paid-event listener (type only).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
}
