// Stands in for the NetEase IM SDK: the kind of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    location,
    notification
}
