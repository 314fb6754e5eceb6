package view.neteaseim.uikit.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import view.neteaseim.uikit.cache.NimUserInfoCache;

/**
 * Names shown for sessions, and the observers of user information changes.
 */
public class UserInfoHelper {

    /**
     * The title of a session: the user's name for a P2P session, the team id for a team (the IM
     * service keeps no team names).
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return NimUserInfoCache.getInstance().getUserName(id);
        }
        return id;
    }

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.getInstance().registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.getInstance().unregisterObserver(observer);
    }
}
