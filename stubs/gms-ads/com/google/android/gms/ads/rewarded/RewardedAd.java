// Stand-in for Google Mobile Ads 19.7 (com.google.android.gms.ads): no ad is ever served.
// RewardedAd, a full-screen ad that grants a reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedAd {

    // Never loads: the callback gets onAdFailedToLoad on the main thread.
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        // This stub ignores the context, the ad unit id and the request, and fails at once; the
        // SDK sends a real request and may call onAdLoaded.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(3, "No ad is served in this build")));
    }

    public abstract String getAdUnitId();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract OnPaidEventListener getOnPaidEventListener();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void setImmersiveMode(boolean immersiveMode);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    public abstract RewardItem getRewardItem();

    public abstract ResponseInfo getResponseInfo();

    public abstract Bundle getAdMetadata();

    public abstract void setServerSideVerificationOptions(ServerSideVerificationOptions options);

    public abstract void setOnAdMetadataChangedListener(OnAdMetadataChangedListener listener);

    public abstract OnAdMetadataChangedListener getOnAdMetadataChangedListener();
}
