// Stands in for the NetEase IM SDK: an account in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String avatar;
    private String roomId;

    public ChatRoomMember(String account, String avatar) {
        this.account = account;
        this.avatar = avatar;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }
}
