// Stands in for the NetEase IM SDK: which side of the anchor message a query reads.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
