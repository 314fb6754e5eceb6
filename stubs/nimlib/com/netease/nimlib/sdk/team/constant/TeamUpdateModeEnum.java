// Stands in for the NetEase IM SDK: who may change the team's info.
package com.netease.nimlib.sdk.team.constant;

public enum TeamUpdateModeEnum {
    All
}
