/*
 * One no-argument callback method, onPlayerBack, with no result.
 */
package com.mivetia.bratania.view.video.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
