// Stands in for the NetEase IM SDK: a command sent to a session outside its message history.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** No custom notification is sent in process. */
public class CustomNotification {
    public String getSessionId() {
        return null;
    }

    public SessionTypeEnum getSessionType() {
        return null;
    }

    public String getContent() {
        return null;
    }
}
