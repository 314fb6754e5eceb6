// Stand-in for the NetEase live-push SDK (com.netease.LSMediaCapture): lsLogUtil, the SDK's log settings.
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
