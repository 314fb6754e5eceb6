// Stands in for the NetEase IM SDK: an IM user's profile (no profile data in process: the name is the account).
package com.netease.nimlib.sdk.uinfo.model;

public class NimUserInfo {
    private final String account;

    public NimUserInfo(String account) {
        this.account = account;
    }

    public String getName() {
        return account;
    }

    /** No avatar set: an empty address, as the SDK gives for an unset profile field. */
    public String getAvatar() {
        return "";
    }
}
