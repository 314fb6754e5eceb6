/*
 * Records video with sound from the camera held by its CameraManager. startRecording unlocks that
 * camera, hands it to a new MediaRecorder built from the camera's QUALITY_HIGH CamcorderProfile,
 * and starts it. Both stopRecording and any failure during setup go through releaseRecorder, which
 * frees the recorder and reconnects the camera. A non-null recorder marks a recording in progress.
 * The optional handler can supply the frame size and the display rotation.
 */
package com.mivetia.bratania.androidrecording.video;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the camera and the microphone into an MPEG-4 file, with the preview on the surface view.
 */
public class VideoRecordingManager {

    private final AdaptiveSurfaceView surfaceView;
    private final VideoRecordingHandler handler;
    private final CameraManager cameraManager;
    private MediaRecorder recorder;

    public VideoRecordingManager(AdaptiveSurfaceView surfaceView, VideoRecordingHandler handler) {
        this.surfaceView = surfaceView;
        this.handler = handler;
        this.cameraManager = new CameraManager(surfaceView.getHolder());
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setPreviewSize(Camera.Size size) {
        cameraManager.setPreviewSize(size);
        surfaceView.setPreviewSize(size);
    }

    /**
     * Starts recording into fileName; false when the camera is missing or the recorder fails.
     */
    public boolean startRecording(String fileName, Camera.Size videoSize) {
        Camera camera = cameraManager.getCamera();
        // A second recording is refused while one is running.
        if (camera == null || recorder != null) {
            return false;
        }
        if (handler != null && !handler.onPrepareRecording()) {
            // the handler chose the size just now
            videoSize = handler.getVideoSize();
        }
        try {
            // MediaRecorder can use the camera only after it is unlocked; releaseRecorder later
            // reconnects it.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // Sources must be set before setProfile, which sets the output format, encoders and
            // bit rates.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(cameraManager.getCameraId(), CamcorderProfile.QUALITY_HIGH);
            // A null size keeps the frame size of the QUALITY_HIGH profile.
            if (videoSize != null) {
                profile.videoFrameWidth = videoSize.width;
                profile.videoFrameHeight = videoSize.height;
            }
            recorder.setProfile(profile);
            recorder.setOutputFile(fileName);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            if (handler != null) {
                // With no handler, no hint is set and the file carries the sensor's own
                // orientation.
                recorder.setOrientationHint(orientationHint(handler.getDisplayRotation()));
            }
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // This frees a half-built recorder and reconnects the camera, leaving recorder null so
            // that a new start can run.
            releaseRecorder();
            return false;
        }
    }

    /**
     * Stops the recording; false when none runs or the file could not be finished.
     */
    public boolean stopRecording() {
        if (recorder == null) {
            return false;
        }
        boolean done = true;
        try {
            // stop() throws when no valid data was written, for example right after start; the
            // recorder is still released and false is returned.
            recorder.stop();
        } catch (RuntimeException e) {
            done = false;
        }
        releaseRecorder();
        return done;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // reset() returns the recorder to its idle state before release() frees it.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            try {
                // This gives the camera back to this process after MediaRecorder used it, so
                // preview and parameter calls work again.
                camera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotation of the recorded picture for the display rotation (Surface.ROTATION_*) and the
     * camera's mounting.
     */
    private int orientationHint(int displayRotation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraManager.getCameraId(), info);
        // Example: ROTATION_90 is 1, so degrees is 90; a front camera mounted at 270 gives (270 +
        // 90) % 360 = 0.
        int degrees = displayRotation * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        // Adding 360 keeps the value non-negative: a back camera at 90 with ROTATION_270 gives (90
        // - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    public void dispose() {
        // stopRecording returns false at once when nothing is recording, so dispose works in
        // either state.
        stopRecording();
        cameraManager.releaseCamera();
    }
}
