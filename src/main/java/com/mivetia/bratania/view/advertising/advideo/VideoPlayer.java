/*
 * Declares the playback operations a video view must offer, plus a nested callback interface
 * through which listeners learn of play, pause, resume, completion and errors.
 */
package com.mivetia.bratania.view.advertising.advideo;

public interface VideoPlayer {
	  void setVideoPath(String path);

	  int getDuration();

	  void stopPlayback();

	  int getCurrentPosition();

	  void pause();

	  void play();

	  void addPlayerCallback(PlayerCallback playerCallback);

	  void removePlayerCallback(PlayerCallback playerCallback);
	  
	  void seekTo(int medial);
	  
	  /**
	   * AdVideoDFPView passes 0.0f to mute and 1.0f for full sound.
	   */
	  void setVolume(float volume);
	  
	  void disablePlaybackControls();
	  void enablePlaybackControls();
	  
	  /**
	   * Implemented to receive callbacks for player state changes.
	   */
	  public interface PlayerCallback {
	    void onPlay();

	    void onPause();

	    void onResume();

	    void onCompleted();

	    void onError();
	  }
	}
