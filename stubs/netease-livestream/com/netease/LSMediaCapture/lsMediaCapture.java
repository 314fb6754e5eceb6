// Stand-in for the NetEase live-push SDK (com.netease.LSMediaCapture): lsMediaCapture. There is no camera capture and
// no push service: the preview stays blank, initLiveStream fails, and the other controls do nothing.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {

    /**
     * The settings are dropped, so the message handler never receives an SDK event.
     */
    public lsMediaCapture(LsMediaCapturePara para) {
    }

    // Streaming cannot start, so the caller's failure path runs.
    public boolean initLiveStream(LiveStreamingPara liveStreamingPara, String url) {
        return false;
    }

    public void startLiveStreaming() {
    }

    public void stopLiveStreaming() {
    }

    public void startVideoPreview(NeteaseView view, boolean frontCamera, boolean useFilter, VideoQuality quality, boolean scale16x9) {
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    public void uninitLsMediaCapture(boolean uninitNow) {
    }

    public void onConfigurationChanged() {
    }

    public void backgroundAudioEncode() {
    }

    public void backgroundVideoEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void resumeVideoEncode() {
    }

    public void startPlayMusic(String path, boolean loop) {
    }

    public void stopPlayMusic() {
    }

    public void pausePlayMusic() {
    }

    public void resumePlayMusic() {
    }

    public void switchCamera() {
    }

    public void setBeautyLevel(int level) {
    }

    public void setFilterStrength(float strength) {
    }

    public void setExposureCompensation(int value) {
    }

    public void setFilterType(VideoEffect.FilterType type) {
    }

    public void setWaterMarkPara(Bitmap bitmap, VideoEffect.Rect rect, int x, int y) {
    }

    public enum StreamType {
        AV, AUDIO
    }

    public enum FormatType {
        RTMP
    }

    public enum VideoQuality {
        HIGH
    }

    public static class LsMediaCapturePara {

        public void setContext(Context context) {
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
        }

        public void setUploadLog(boolean uploadLog) {
        }
    }

    /**
     * Only the stream type is kept. Format, QoS and record path are discarded, unlike the SDK,
     * which keeps each setting.
     */
    public static class LiveStreamingPara {
        private StreamType streamType;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public StreamType getStreamType() {
            return streamType;
        }

        public void setFormatType(FormatType formatType) {
        }

        public void setQosOn(boolean qosOn) {
        }

        public void setRecordPath(String recordPath) {
        }
    }
}
