// Stands in for the NetEase IM SDK: builds chat room messages from the logged-in account.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomImageMessage(String roomId, File file, String displayName) {
        // displayName is ignored in this stub. The SDK keeps it as the name the image file is
        // shown under.
        return new ChatRoomMessage(roomId, MsgTypeEnum.image, null, new ImageAttachment(file.getPath()));
    }

    public static ChatRoomMessage createChatRoomLocationMessage(String roomId, double latitude, double longitude,
            String address) {
        return new ChatRoomMessage(roomId, MsgTypeEnum.location, null, new LocationAttachment(latitude, longitude, address));
    }
}
