/*
 * Wires the play button, cover and progress bar to a VideoPlayerWithAdPlayback. requestAndPlayAds
 * resolves the ad tag on a new thread with findMediaFile and posts the result to the main thread.
 * There, playback.playAd plays the ad, or the content resumes when no ad is found. The player
 * callback turns an ended or failed video into finished, which switches from the ad to the content
 * once. The request counter ties each posted result to the latest request.
 */
package com.mivetia.bratania.view.advertising.advideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays a video ad from an ad tag, then the content video if there is one. The ad tag answers with
 * a VAST document; its first MediaFile is played (a Wrapper's VASTAdTagURI is followed, up to
 * five times). While the ad loads the progress bar shows; the cover and play button come back
 * when nothing is playing.
 */
public class VideoPlayerController {

    /** Receives what the controller does, for the log. */
    public interface Logger {
        void log(String logMessage);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final VideoPlayerWithAdPlayback playback;
    private final ImageView playButton;
    private final ImageView cover;
    private final ProgressBar progressBar;
    private final Logger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoPlayer.PlayerCallback callback;
    private String adTagUrl;
    /**
     * Incremented by each ad request and by destroy; a posted result whose id no longer matches is
     * dropped.
     */
    private int request;

    public VideoPlayerController(Context context, VideoPlayerWithAdPlayback playback, ImageView playButton,
                                 ImageView cover, ProgressBar progressBar, Logger logger) {
        this.playback = playback;
        this.playButton = playButton;
        this.cover = cover;
        this.progressBar = progressBar;
        this.logger = logger;
        callback = new VideoPlayer.PlayerCallback() {
            @Override
            public void onPlay() {
                showPlaying(true);
            }

            @Override
            public void onPause() {
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResume() {
                showPlaying(true);
            }

            @Override
            public void onCompleted() {
                finished();
            }

            @Override
            public void onError() {
                logger.log("video error");
                finished();
            }
        };
        playback.getVideoPlayer().addPlayerCallback(callback);
        playButton.setOnClickListener(v -> {
            // While an ad is on screen, the button resumes it instead of requesting a new one.
            if (playback.getIsAdDisplayed()) {
                resume();
            } else {
                requestAndPlayAds();
            }
        });
    }

    public void setContentVideo(String url) {
        playback.setContentVideoPath(url);
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    public void requestAndPlayAds() {
        if (adTagUrl == null || adTagUrl.isEmpty()) {
            logger.log("no ad tag");
            if (!playback.resumeContent()) {
                showPlaying(false);
            }
            return;
        }
        final int id = ++request;
        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The tag is copied so the worker and the log use this request's url even if setAdTagUrl
        // changes it in the meantime.
        final String tag = adTagUrl;
        new Thread(() -> {
            String media = null;
            try {
                media = findMediaFile(tag);
            } catch (Exception e) {
                // This logs from the worker thread, so Logger implementations must accept calls
                // off the main thread.
                logger.log("ad request failed: " + e);
            }
            final String mediaUrl = media;
            handler.post(() -> {
                if (id != request) {
                    return;
                }
                if (mediaUrl == null) {
                    logger.log("no ad media in " + tag);
                    // A failed or empty ad lookup falls back to the content video, or to the cover
                    // when there is none.
                    if (!playback.resumeContent()) {
                        showPlaying(false);
                    }
                } else {
                    logger.log("playing ad " + mediaUrl);
                    playback.playAd(mediaUrl);
                }
            });
        }).start();
    }

    public void pause() {
        // The position is saved before pausing so resumeContent can seek back to it; during an ad,
        // savePosition keeps the earlier content position.
        playback.savePosition();
        playback.getVideoPlayer().pause();
    }

    public void resume() {
        if (playback.getIsAdDisplayed()) {
            playback.getVideoPlayer().play();
        }
    }

    public void destroy() {
        // Bumping the counter drops a pending ad result, so it cannot start a video after destroy.
        request++;
        playback.getVideoPlayer().removePlayerCallback(callback);
        playback.getVideoPlayer().stopPlayback();
    }

    private void finished() {
        // resumeContent runs only after an ad, since it also clears the ad flag and restarts the
        // content; the end of the content video just shows the cover and button.
        boolean content = playback.getIsAdDisplayed() && playback.resumeContent();
        if (!content) {
            showPlaying(false);
        }
    }

    private void showPlaying(boolean playing) {
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        cover.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    private static String findMediaFile(String url) throws Exception {
        // Example: a Wrapper whose VASTAdTagURI points to an Inline response resolves in two hops,
        // while five wrappers in a row without a MediaFile give null.
        for (int hop = 0; hop < 5 && url != null; hop++) {
            String vast;
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                vast = response.body().string();
            }
            url = null;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vast));
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("MediaFile".equals(parser.getName())) {
                    // The first MediaFile in the document wins, even inside a wrapper, and the
                    // whitespace around the url is trimmed.
                    return parser.nextText().trim();
                }
                // Only the first VASTAdTagURI of a document is followed.
                if ("VASTAdTagURI".equals(parser.getName()) && url == null) {
                    url = parser.nextText().trim();
                }
            }
        }
        return null;
    }
}
