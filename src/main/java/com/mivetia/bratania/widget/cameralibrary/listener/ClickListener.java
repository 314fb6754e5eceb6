package com.mivetia.bratania.widget.cameralibrary.listener;

/**
 * A tap on one of the camera view's buttons.
 */
public interface ClickListener {
    /**
     * Called when the back button at the top left of JCameraView is tapped.
     */
    void onClick();
}
