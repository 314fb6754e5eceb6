// Stands in for the NetEase IM SDK: an account in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String avatar;

    public ChatRoomMember(String account, String avatar) {
        this.account = account;
        this.avatar = avatar;
    }

    /** Nothing reads the room id back. */
    public void setRoomId(String roomId) {
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }
}
