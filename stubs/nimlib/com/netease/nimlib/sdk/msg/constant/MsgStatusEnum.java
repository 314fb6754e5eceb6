// Stands in for the NetEase IM SDK: a message's send status.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending,
    success,
    fail
}
