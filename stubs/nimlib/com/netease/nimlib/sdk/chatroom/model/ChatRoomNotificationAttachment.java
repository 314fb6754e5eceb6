// Stands in for the NetEase IM SDK: the payload of a chat room event message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class ChatRoomNotificationAttachment extends NotificationAttachment {
}
