package view.neteaseim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import view.neteaseim.uikit.uinfo.UserInfoObservable;

/**
 * IM user profiles by account, read from the user service the first time an account is asked for.
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache instance = new NimUserInfoCache();

    private final Map<String, NimUserInfo> account2UserMap = new HashMap<>();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public NimUserInfo getUserInfo(String account) {
        // A null or empty account gives null without asking the SDK.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo info = account2UserMap.get(account);
        if (info == null) {
            // Only found profiles are cached, so an unknown account is asked for again on every
            // call.
            info = NIMClient.getService(UserService.class).getUserInfo(account);
            if (info != null) {
                account2UserMap.put(account, info);
                // Observers hear of an account when its profile is first cached, so views drawn
                // without it can redraw.
                UserInfoObservable.getInstance().notifyObservers(Collections.singletonList(account));
            }
        }
        return info;
    }

    /** The user's name, or the account itself when the user has none. */
    public String getUserName(String account) {
        NimUserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        // A null account comes back as null.
        return account;
    }

    /**
     * Package-private: DataCacheManager empties it on logout.
     */
    void clear() {
        account2UserMap.clear();
    }
}
