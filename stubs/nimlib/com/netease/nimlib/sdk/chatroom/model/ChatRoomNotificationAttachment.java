// Stands in for the NetEase IM SDK: the payload of a chat room event message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class ChatRoomNotificationAttachment extends NotificationAttachment {
    public ChatRoomNotificationAttachment(NotificationType type) {
        super(type);
    }
}
