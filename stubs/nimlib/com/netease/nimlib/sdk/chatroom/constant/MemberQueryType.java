// Stands in for the NetEase IM SDK: which chat room members a query lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    GUEST
}
