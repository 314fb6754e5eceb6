// Stand-in for the NetEase live-push SDK (com.netease.LSMediaCapture): lsMessageHandler, receives the SDK's numbered events.
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int msgType, Object arg1);
}
