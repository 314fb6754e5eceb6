// Stands in for the NetEase IM SDK: whether invitees must accept.
package com.netease.nimlib.sdk.team.constant;

public enum TeamBeInviteModeEnum {
    NoAuth
}
