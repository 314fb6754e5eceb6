// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// ShareAction, one share to one platform: nothing is sent; the callback gets onError.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /**
     * Unlike Umeng, which opens the platform to share, this does nothing without a callback and
     * otherwise reports onError on a later main-thread turn after onStart.
     */
    public void share() {
        UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        SHARE_MEDIA media = platform;
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(media,
                new UnsupportedOperationException("Sharing to " + media + " is not available in this build")));
    }
}
