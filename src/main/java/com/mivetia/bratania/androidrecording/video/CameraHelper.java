package com.mivetia.bratania.androidrecording.video;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera capabilities.
 */
public class CameraHelper {

    /**
     * The video sizes of the camera, or its preview sizes when it lists no separate video sizes.
     */
    public static List<Camera.Size> getCameraSupportedVideoSizes(Camera camera) {
        // Without a camera this returns null, not an empty list.
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        // A null from getSupportedVideoSizes means video uses the preview sizes, so those are
        // returned.
        return sizes != null ? sizes : parameters.getSupportedPreviewSizes();
    }
}
