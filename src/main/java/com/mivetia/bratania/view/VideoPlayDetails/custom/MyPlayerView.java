/*
 * Stacks a SurfaceView under a MyPlayerControlView, both filling the frame. setPlayer routes the
 * player's video into the surface, hands the player to the controller and listens for video size
 * reports. fitSurface then shrinks the centred surface's layout params so the video keeps its
 * aspect ratio inside the frame. Both a new video size and a new frame size recompute the fit.
 */
package com.mivetia.bratania.view.VideoPlayDetails.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Shows an ExoPlayer's video centred at its own aspect ratio, with MyPlayerControlView on top.
 */
public class MyPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final MyPlayerControlView controller;
    /**
     * VideoSize.UNKNOWN has zero width and height, so fitSurface does nothing until the player
     * reports a real size.
     */
    private VideoSize videoSize = VideoSize.UNKNOWN;

    public MyPlayerView(Context context) {
        this(context, null);
    }

    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new MyPlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize size) {
                // The size is stored so a later onSizeChanged can refit with it.
                videoSize = size;
                fitSurface(getWidth(), getHeight());
            }
        });
        controller.setPlayer(player);
    }

    public MyPlayerControlView getController() {
        return controller;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the layout params change after the current layout pass instead of during it.
        post(() -> fitSurface(w, h));
    }

    private void fitSurface(int width, int height) {
        // Missing video dimensions, or a frame that has not been laid out yet, leave the surface
        // as it is.
        if (videoSize.width <= 0 || videoSize.height <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The width is scaled by pixelWidthHeightRatio so non-square pixels give the displayed
        // shape. For example, 1920x1080 with a ratio of 1 gives about 1.778.
        float ratio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        // If the frame is wider than the video, the surface takes the full height and a narrower
        // width. Otherwise it takes the full width. For example, a 1080x1920 frame gives 0.5625,
        // which is below 1.778, so the surface is 1080 wide and 1080/1.778 ≈ 607 high.
        if (width / (float) height > ratio) {
            params.width = (int) (height * ratio);
            params.height = height;
        } else {
            params.width = width;
            params.height = (int) (width / ratio);
        }
        surfaceView.setLayoutParams(params);
    }
}
