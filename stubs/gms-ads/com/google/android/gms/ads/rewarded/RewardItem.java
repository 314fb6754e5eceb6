// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// RewardItem, the reward of a rewarded ad (type only).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
