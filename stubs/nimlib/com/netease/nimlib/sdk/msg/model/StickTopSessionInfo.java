// Stands in for the NetEase IM SDK: a session pinned to the top of the recent list.
package com.netease.nimlib.sdk.msg.model;

public class StickTopSessionInfo {
    private final String sessionId;

    public StickTopSessionInfo(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
