/*
 * Callback receiving downloaded bytes, or the exception when loading failed.
 */
package com.mivetia.bratania.view.video.listener;

public interface LoadDataListener {
	void done(byte[] data, Throwable exception);
}
