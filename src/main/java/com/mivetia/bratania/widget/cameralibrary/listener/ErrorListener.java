package com.mivetia.bratania.widget.cameralibrary.listener;

/**
 * Failures of the camera view.
 */
public interface ErrorListener {

    /**
     * The camera could not be opened or used.
     */
    void onError();

    /**
     * Recording could not use the microphone.
     */
    void AudioPermissionError();
}
