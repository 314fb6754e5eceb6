// Stands in for the NetEase IM SDK: an account in a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private final String account;
    private final String avatar;
    private final long enterTime;
    private String roomId;

    public ChatRoomMember(String roomId, String account, String avatar, long enterTime) {
        this.roomId = roomId;
        this.account = account;
        this.avatar = avatar;
        this.enterTime = enterTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getEnterTime() {
        return enterTime;
    }
}
