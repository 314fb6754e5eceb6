// Stands in for the NetEase IM SDK: who may change the team's extension.
package com.netease.nimlib.sdk.team.constant;

public enum TeamExtensionUpdateModeEnum {
    All
}
