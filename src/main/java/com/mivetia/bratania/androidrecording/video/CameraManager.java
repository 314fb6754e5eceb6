/*
 * Owns one Camera for a surface holder. openCamera() releases any open camera and opens the one at
 * cameraId, startCameraPreview() draws on the holder, and switchCamera() advances cameraId and
 * repeats both. The previewing flag records whether startPreview succeeded, so repeated start and
 * stop calls do no harm and setPreviewSize can restore a running preview. A tapped rectangle is
 * mapped into the camera's focus-area space.
 */
package com.mivetia.bratania.androidrecording.video;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;

/**
 * Opens the camera, shows its preview on a surface, switches between the cameras and focuses.
 */
public class CameraManager {

    private final SurfaceHolder holder;
    private Camera camera;
    private int cameraId = 0;
    /**
     * This is true only after startPreview succeeded; stopCameraPreview resets it even when no
     * camera is open.
     */
    private boolean previewing;

    public CameraManager(SurfaceHolder holder) {
        this.holder = holder;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void openCamera() {
        releaseCamera();
        // On a device with no camera, camera stays null, and the camera-based methods then return
        // without acting.
        if (Camera.getNumberOfCameras() > 0) {
            camera = Camera.open(cameraId);
        }
    }

    public void switchCamera() {
        if (!hasMultipleCameras()) {
            return;
        }
        // This cycles through every camera; with two cameras the id goes 0, 1, 0.
        cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        openCamera();
        // openCamera released the old camera, which also cleared previewing, so the new camera's
        // preview is started here.
        startCameraPreview();
    }

    public void startCameraPreview() {
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            // If the display cannot be set, previewing stays false, so a later call tries again.
            e.printStackTrace();
        }
    }

    public void stopCameraPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
        }
        previewing = false;
    }

    public void setPreviewSize(Camera.Size size) {
        if (camera == null) {
            return;
        }
        // The preview is stopped around setParameters and restarted only if it was running before.
        boolean wasPreviewing = previewing;
        stopCameraPreview();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        camera.setParameters(parameters);
        if (wasPreviewing) {
            startCameraPreview();
        }
    }

    /**
     * Focuses on a rectangle given in view pixels of a view of the surface's size.
     */
    public void submitFocusAreaRect(Rect touchRect) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Zero means this camera accepts no focus areas.
        if (parameters.getMaxNumFocusAreas() == 0) {
            return;
        }
        Rect frame = holder.getSurfaceFrame();
        // This avoids dividing by zero before the surface has a size.
        if (frame.width() == 0 || frame.height() == 0) {
            return;
        }
        // camera focus coordinates run from -1000 to 1000 on both axes
        Rect area = new Rect(clamp(touchRect.left * 2000 / frame.width() - 1000),
                clamp(touchRect.top * 2000 / frame.height() - 1000),
                clamp(touchRect.right * 2000 / frame.width() - 1000),
                clamp(touchRect.bottom * 2000 / frame.height() - 1000));
        // Example: on a 1000x2000 frame, touch rect (250, 500, 750, 1500) maps to (-500, -500,
        // 500, 500). A rect wholly off the frame clamps to zero width and is dropped here.
        if (area.isEmpty()) {
            return;
        }
        // Any focus run already in progress is cancelled before the new area and mode apply.
        camera.cancelAutoFocus();
        // 1000 is the highest weight Camera.Area accepts.
        parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        camera.setParameters(parameters);
        // With a null callback, the outcome of the focus run is not reported.
        camera.autoFocus(null);
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    public void releaseCamera() {
        // Stopping the preview first clears previewing, so the next camera starts from a stopped
        // state.
        stopCameraPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
