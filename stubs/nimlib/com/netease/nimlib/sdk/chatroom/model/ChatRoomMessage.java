// Stands in for the NetEase IM SDK: a message to a chat room (session id = room id), sent through MsgService.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    private final ChatRoomMessageExtension extension = new ChatRoomMessageExtension(getFromNick());

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment, NimCore.now());
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }
}
