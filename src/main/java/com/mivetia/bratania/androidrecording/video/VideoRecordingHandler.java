package com.mivetia.bratania.androidrecording.video;

import android.hardware.Camera;

/**
 * Supplies the settings needed for recording a video.
 */
public interface VideoRecordingHandler {
  
  /**
   * Prepares the recording.
   * 
   * @return Whether the recording may go on.
   */
  public boolean onPrepareRecording();

  /**
   * Supplies the display rotation.
   *
   * @return The current display rotation parameter.
   */
  public int getDisplayRotation();
  
  /**
   * Supplies the size to use for the video.
   *
   * @return The video size.
   */
  public Camera.Size getVideoSize();
}
