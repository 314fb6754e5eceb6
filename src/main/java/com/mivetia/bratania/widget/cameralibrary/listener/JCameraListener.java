package com.mivetia.bratania.widget.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Results of the camera view, handed over when the user confirms them.
 */
public interface JCameraListener {

    /**
     * The confirmed photo, already turned upright; the view keeps holding the same bitmap.
     */
    void captureSuccess(Bitmap bitmap);

    /**
     * @param url        path of the recorded video file
     * @param firstFrame its first frame
     */
    void recordSuccess(String url, Bitmap firstFrame);
}
