// Stands in for the NetEase IM SDK: the payload of a notification message.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

/** No notification message is built in process. */
public class NotificationAttachment implements MsgAttachment {
    public NotificationType getType() {
        return null;
    }
}
