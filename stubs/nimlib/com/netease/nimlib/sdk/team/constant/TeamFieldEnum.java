// Stands in for the NetEase IM SDK: team fields set on creation or update.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name,
    VerifyType,
    TeamUpdateMode,
    TeamExtensionUpdateMode,
    BeInviteMode,
    InviteMode
}
