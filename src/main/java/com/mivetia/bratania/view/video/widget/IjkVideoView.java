package com.mivetia.bratania.view.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of the player screen. ijkplayer's native player is not part of this build
 * (stubs/ijkplayer holds only what the app calls), so playback goes through the platform player,
 * the same control surface (MediaPlayerControl) ijkplayer's own view offers.
 */
public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, as for app_video_view in simple_player_view.
     */
    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
