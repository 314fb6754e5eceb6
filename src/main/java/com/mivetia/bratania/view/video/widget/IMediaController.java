/*
 * Declares the on-screen controller calls the player makes: showing and hiding with or without a
 * timeout, anchoring to a view, enabling, and binding a MediaPlayerControl.
 */
package com.mivetia.bratania.view.video.widget;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

	public void hide();

	public boolean isShowing();

	public void setAnchorView(View view);

	public void setEnabled(boolean enabled);

	public void setMediaPlayer(MediaController.MediaPlayerControl player);

	public void show();

	public void show(int timeout);

	public void showOnce(View view);

}
