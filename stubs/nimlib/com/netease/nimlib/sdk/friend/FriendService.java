// Stands in for the NetEase IM SDK: the logged-in account's black list and muted contacts.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

import java.util.HashSet;
import java.util.Set;

public class FriendService {
    private final Set<String> blackList = new HashSet<>();
    private final Set<String> muted = new HashSet<>();

    public InvocationFuture<Void> addToBlackList(final String account) {
        return NimCore.run(() -> {
            blackList.add(NimCore.me() + "|" + account);
            return null;
        });
    }

    public InvocationFuture<Void> removeFromBlackList(final String account) {
        return NimCore.run(() -> {
            blackList.remove(NimCore.me() + "|" + account);
            return null;
        });
    }

    public boolean isInBlackList(String account) {
        return blackList.contains(NimCore.account() + "|" + account);
    }

    public boolean isNeedMessageNotify(String account) {
        return !muted.contains(NimCore.account() + "|" + account);
    }

    public InvocationFuture<Void> setMessageNotify(final String account, final boolean notify) {
        return NimCore.run(() -> {
            String key = NimCore.me() + "|" + account;
            if (notify) {
                muted.remove(key);
            } else {
                muted.add(key);
            }
            return null;
        });
    }
}
