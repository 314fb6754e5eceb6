// Stand-in for the NetEase live-push SDK (com.netease.LSMediaCapture): lsMediaCapture. There is no camera capture and
// no push service: the preview stays blank, initLiveStream fails, and the other controls do nothing.
package com.netease.LSMediaCapture;

import android.content.Context;
import android.graphics.Bitmap;

import com.netease.vcloud.video.effect.VideoEffect;
import com.netease.vcloud.video.render.NeteaseView;

public class lsMediaCapture {
    private final LsMediaCapturePara para;

    public lsMediaCapture(LsMediaCapturePara para) {
        this.para = para;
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
        private Context context;
        private lsMessageHandler messageHandler;
        private lsLogUtil.LogLevel logLevel;
        private boolean uploadLog;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setMessageHandler(lsMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        public void setLogLevel(lsLogUtil.LogLevel logLevel) {
            this.logLevel = logLevel;
        }

        public void setUploadLog(boolean uploadLog) {
            this.uploadLog = uploadLog;
        }
    }

    public static class LiveStreamingPara {
        private StreamType streamType;
        private FormatType formatType;
        private boolean qosOn;
        private String recordPath;

        public void setStreamType(StreamType streamType) {
            this.streamType = streamType;
        }

        public StreamType getStreamType() {
            return streamType;
        }

        public void setFormatType(FormatType formatType) {
            this.formatType = formatType;
        }

        public void setQosOn(boolean qosOn) {
            this.qosOn = qosOn;
        }

        public void setRecordPath(String recordPath) {
            this.recordPath = recordPath;
        }
    }
}
