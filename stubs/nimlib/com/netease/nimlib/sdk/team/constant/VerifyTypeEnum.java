// Stands in for the NetEase IM SDK: how applications to join are checked.
package com.netease.nimlib.sdk.team.constant;

public enum VerifyTypeEnum {
    Free
}
