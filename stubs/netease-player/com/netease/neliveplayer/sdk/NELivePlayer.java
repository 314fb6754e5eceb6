// Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk): NELivePlayer, the player type and its listeners.
// There is no player engine: setDataSource fails, so the caller's failure path runs, and the other calls do nothing.
package com.netease.neliveplayer.sdk;

import android.view.SurfaceHolder;

import java.io.IOException;

public abstract class NELivePlayer {

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public static NELivePlayer create() {
        return new NELivePlayer() {
        };
    }

    public void setDataSource(String path) throws IOException {
        throw new IOException("no NetEase player engine to open " + path);
    }

    public void setHardwareDecoder(boolean hardware) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void pause() {
    }

    /**
     * This stub always gives 0, unlike the NetEase player, which gives the video size once
     * prepared.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void release() {
    }
}
