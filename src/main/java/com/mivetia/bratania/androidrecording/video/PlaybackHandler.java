/*
 * Declares the callback made before video playback begins, through onPreparePlayback.
 */
package com.mivetia.bratania.androidrecording.video;

public interface PlaybackHandler {

  /**
   * Prepares the playback.
   */
  public void onPreparePlayback();
}
