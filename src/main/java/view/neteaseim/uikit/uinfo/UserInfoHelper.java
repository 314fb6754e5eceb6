package view.neteaseim.uikit.uinfo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import view.neteaseim.uikit.cache.NimUserInfoCache;

/**
 * Names shown for sessions, and the observers of user information changes.
 */
public class UserInfoHelper {

    /**
     * The title of a session: the user's name for a P2P session, the team's name for a team (its
     * id when it has none).
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            // P2P titles come from the user cache.
            return NimUserInfoCache.getInstance().getUserName(id);
        }
        // Sessions that are neither P2P nor Team skip the query and show the id. A missing team or
        // an empty team name also gives the id.
        Team team = sessionType == SessionTypeEnum.Team ? NIMClient.getService(TeamService.class).queryTeamBlock(id) : null;
        return team != null && team.getName() != null && team.getName().length() > 0 ? team.getName() : id;
    }

    /**
     * Both methods act on the single shared UserInfoObservable.
     */
    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.getInstance().registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        UserInfoObservable.getInstance().unregisterObserver(observer);
    }
}
