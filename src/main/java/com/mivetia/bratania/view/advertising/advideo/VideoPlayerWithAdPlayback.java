package com.mivetia.bratania.view.advertising.advideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lt.namespace.R;

/**
 * Holds the item's AdVideoPlayer (child R.id.video_view) and switches it between the ad and the
 * content video, resuming the content where savePosition left it.
 */
public class VideoPlayerWithAdPlayback extends RelativeLayout {
    private AdVideoPlayer videoPlayer;
    /**
     * "" rather than null, so resumeContent can test isEmpty; setContentVideoPath maps null to "".
     */
    private String contentVideoUrl = "";
    private int savedPosition;
    private boolean isAdDisplayed;

    public VideoPlayerWithAdPlayback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold an AdVideoPlayer under this id; any other view type fails this
        // cast.
        videoPlayer = (AdVideoPlayer) findViewById(R.id.video_view);
    }

    public AdVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public boolean getIsAdDisplayed() {
        return isAdDisplayed;
    }

    public void setContentVideoPath(String url) {
        contentVideoUrl = url == null ? "" : url;
    }

    /** Remembers where the content video is, unless an ad is playing. */
    public void savePosition() {
        if (!isAdDisplayed) {
            // An ad's position is never saved, so it cannot overwrite the content's.
            savedPosition = videoPlayer.getCurrentPosition();
        }
    }

    public void playAd(String mediaUrl) {
        isAdDisplayed = true;
        videoPlayer.disablePlaybackControls();
        videoPlayer.setVideoPath(mediaUrl);
        videoPlayer.play();
    }

    /**
     * Back to the content video after the ad; returns false when there is none to play.
     */
    public boolean resumeContent() {
        // Cleared first, so the ad counts as over even when no content follows.
        isAdDisplayed = false;
        if (contentVideoUrl.isEmpty()) {
            videoPlayer.stopPlayback();
            return false;
        }
        videoPlayer.enablePlaybackControls();
        videoPlayer.setVideoPath(contentVideoUrl);
        // savedPosition is 0 until savePosition runs, so the content then starts from the
        // beginning.
        videoPlayer.seekTo(savedPosition);
        videoPlayer.play();
        return true;
    }
}
