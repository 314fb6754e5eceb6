// Stands in for the NetEase IM SDK: who may invite.
package com.netease.nimlib.sdk.team.constant;

public enum TeamInviteModeEnum {
    All
}
