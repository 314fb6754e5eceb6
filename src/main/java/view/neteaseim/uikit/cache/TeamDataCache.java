package view.neteaseim.uikit.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of the teams asked for, by team. A team not yet cached is fetched from the team
 * service; until it answers, its members are unknown (null).
 */
public class TeamDataCache {

    private static final TeamDataCache instance = new TeamDataCache();

    private final Map<String, List<TeamMember>> teamMemberCache = new HashMap<>();

    public static TeamDataCache getInstance() {
        return instance;
    }

    /** The cached members of the team, or null while they are being fetched. */
    public List<TeamMember> getTeamMemberList(final String teamId) {
        // A team is cached only after a successful answer. Until then every call sends another
        // query and returns null.
        List<TeamMember> members = teamMemberCache.get(teamId);
        if (members == null) {
            NIMClient.getService(TeamService.class).queryMemberList(teamId)
                    .setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                        @Override
                        public void onResult(int code, List<TeamMember> result, Throwable exception) {
                            if (code == 200 && result != null) {
                                // The result is copied, so the cache does not share the SDK's
                                // list.
                                teamMemberCache.put(teamId, new ArrayList<>(result));
                            }
                        }
                    });
            return null;
        }
        return members;
    }

    /** The member's nick in the team if he set one, otherwise his user name. */
    public String getTeamMemberDisplayName(String teamId, String account) {
        // While the members are unknown, the name falls back to the user name below.
        List<TeamMember> members = getTeamMemberList(teamId);
        if (members != null) {
            for (TeamMember member : members) {
                // A member whose team nick is empty is shown by his user name.
                if (member.getAccount().equals(account) && !TextUtils.isEmpty(member.getTeamNick())) {
                    return member.getTeamNick();
                }
            }
        }
        return NimUserInfoCache.getInstance().getUserName(account);
    }

    void clear() {
        // Package-private: DataCacheManager empties it on logout.
        teamMemberCache.clear();
    }
}
