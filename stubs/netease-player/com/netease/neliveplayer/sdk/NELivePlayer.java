// Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk): NELivePlayer, the player type and its completion listener.
package com.netease.neliveplayer.sdk;

public abstract class NELivePlayer {

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }
}
