// Stands in for the NetEase IM SDK: user profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserService {
    /**
     * Gives a profile for any non-null account, unlike the SDK, which gives null for one not
     * cached locally.
     */
    public NimUserInfo getUserInfo(String account) {
        return account == null ? null : new NimUserInfo(account);
    }
}
