// Stands in for the NetEase IM SDK: login keeps the account in process (any non-empty account and token pass).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        return NimCore.run(() -> {
            if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
                throw new NimCore.Fail(302);
            }
            NimCore.setAccount(info.getAccount());
            return info;
        });
    }

    public void logout() {
        NimCore.setAccount(null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
