// Stands in for the NetEase IM SDK: a chat room member's role, as the int carried in message extensions.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    NORMAL(0),
    CREATOR(1),
    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    /** NORMAL for an unknown value. */
    public static MemberType typeOfValue(int value) {
        for (MemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
