// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMShareAPI, third-party sign-in: it never signs in; each request ends in onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * The config is ignored in this stub; Umeng applies it to later sign-in requests.
     */
    public void setShareConfig(UMShareConfig config) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuse(platform, 2, listener);
    }

    // No one is ever signed in, so removing the authorisation always completes, with no data.
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 1, new HashMap<String, String>()));
        }
    }

    private static void refuse(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, action,
                    new UnsupportedOperationException("Sign-in with " + platform + " is not available in this build")));
        }
    }

    // No platform screen is ever opened, so there is no result to take.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
