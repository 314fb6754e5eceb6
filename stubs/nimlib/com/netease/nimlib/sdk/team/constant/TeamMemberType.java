// Stands in for the NetEase IM SDK: a member's role.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMemberType {
    Normal,
    Owner
}
