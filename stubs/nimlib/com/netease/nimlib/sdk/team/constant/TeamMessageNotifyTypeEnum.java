// Stands in for the NetEase IM SDK: which team messages notify a member.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
