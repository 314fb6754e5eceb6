// Stands in for the NetEase IM SDK: teams kept in process with their members and notify settings.
// Anyone may join (VerifyTypeEnum.Free); the owner removes members, transfers or dismisses; members leave.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps teams and their member lists in two maps on this instance. Each Team holds the same list
 * object, so a Team already handed out sees later joins and removals. Team ids here count up from
 * 100001 rather than coming from the NetEase server. Each call runs its body through NimCore.run
 * and fails with NimCore.Fail codes. Joins, removals and role or nick changes are reported to
 * TeamServiceObserver. Unlike the SDK, updateTeam stores only the name and drops every other field
 * it is given.
 */
public class TeamService {
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, List<TeamMember>> members = new HashMap<>();
    private long lastId = 100000;

    public InvocationFuture<CreateTeamResult> createTeam(final Map<TeamFieldEnum, Serializable> fields,
            TeamTypeEnum type, String postscript, final List<String> accounts) {
        return NimCore.run(() -> {
            String tid = String.valueOf(++lastId);
            List<TeamMember> list = new ArrayList<>();
            list.add(new TeamMember(NimCore.me(), TeamMemberType.Owner));
            Team team = new Team(tid, list);
            team.setName((String) fields.get(TeamFieldEnum.Name));
            members.put(tid, list);
            teams.put(tid, team);
            add(tid, accounts);
            observer().updated(new ArrayList<>(list));
            return new CreateTeamResult(team);
        });
    }

    /** Gives the accounts that were members already. */
    public InvocationFuture<List<String>> addMembersEx(final String teamId, final List<String> accounts,
            String msg, String customInfo) {
        return NimCore.run(() -> {
            me(teamId, false);
            List<String> present = new ArrayList<>();
            for (String account : accounts) {
                if (member(teamId, account) != null) {
                    present.add(account);
                }
            }
            observer().updated(add(teamId, accounts));
            return present;
        });
    }

    public InvocationFuture<Team> applyJoinTeam(final String teamId, String postscript) {
        return NimCore.run(() -> {
            String me = NimCore.me();
            Team team = teams.get(teamId);
            if (team == null) {
                throw new NimCore.Fail(803);
            }
            observer().updated(add(teamId, Collections.singletonList(me)));
            return team;
        });
    }

    public InvocationFuture<Void> dismissTeam(final String teamId) {
        return NimCore.run(() -> {
            me(teamId, true);
            List<TeamMember> list = members.remove(teamId);
            teams.remove(teamId);
            List<TeamMember> gone = new ArrayList<>(list);
            list.clear();
            observer().removed(gone);
            return null;
        });
    }

    public InvocationFuture<Void> muteTeam(final String teamId, final TeamMessageNotifyTypeEnum notifyType) {
        return NimCore.run(() -> {
            me(teamId, false).setMessageNotifyType(notifyType);
            return null;
        });
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(final String teamId) {
        return NimCore.run(() -> {
            me(teamId, false);
            return new ArrayList<>(members.get(teamId));
        });
    }

    public InvocationFuture<Team> queryTeam(final String teamId) {
        return NimCore.run(() -> {
            Team team = teams.get(teamId);
            if (team == null) {
                throw new NimCore.Fail(803);
            }
            return team;
        });
    }

    public Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    /** The owner cannot leave: he transfers or dismisses the team. */
    public InvocationFuture<Void> quitTeam(final String teamId) {
        return NimCore.run(() -> {
            TeamMember me = me(teamId, false);
            if (me.getType() == TeamMemberType.Owner) {
                throw new NimCore.Fail(802);
            }
            members.get(teamId).remove(me);
            observer().removed(Collections.singletonList(me));
            return null;
        });
    }

    public InvocationFuture<Void> removeMembers(final String teamId, final List<String> accounts) {
        return NimCore.run(() -> {
            me(teamId, true);
            List<TeamMember> removed = new ArrayList<>();
            for (String account : accounts) {
                TeamMember member = member(teamId, account);
                if (member != null && member.getType() != TeamMemberType.Owner) {
                    members.get(teamId).remove(member);
                    removed.add(member);
                }
            }
            observer().removed(removed);
            return null;
        });
    }

    /** Gives the new owner and the old one. */
    public InvocationFuture<List<TeamMember>> transferTeam(final String teamId, final String account, final boolean quit) {
        return NimCore.run(() -> {
            TeamMember owner = me(teamId, true);
            TeamMember next = member(teamId, account);
            if (next == null || next == owner) {
                throw new NimCore.Fail(804);
            }
            next.setType(TeamMemberType.Owner);
            owner.setType(TeamMemberType.Normal);
            List<TeamMember> changed = Arrays.asList(next, owner);
            observer().updated(changed);
            if (quit) {
                members.get(teamId).remove(owner);
                observer().removed(Collections.singletonList(owner));
            }
            return changed;
        });
    }

    public InvocationFuture<Void> updateMyTeamNick(final String teamId, final String nick) {
        return NimCore.run(() -> {
            TeamMember me = me(teamId, false);
            me.setTeamNick(nick);
            observer().updated(Collections.singletonList(me));
            return null;
        });
    }

    /** Any member may update (TeamUpdateModeEnum.All); the name is kept. */
    public InvocationFuture<Void> updateTeam(final String teamId, final TeamFieldEnum field, final Serializable value) {
        return NimCore.run(() -> {
            me(teamId, false);
            if (field == TeamFieldEnum.Name) {
                teams.get(teamId).setName((String) value);
            }
            return null;
        });
    }

    /** The logged-in account's membership; fails with 803 for no such team, 802 for not a member or not the owner. */
    private TeamMember me(String teamId, boolean owner) {
        String me = NimCore.me();
        if (!teams.containsKey(teamId)) {
            throw new NimCore.Fail(803);
        }
        TeamMember member = member(teamId, me);
        if (member == null || owner && member.getType() != TeamMemberType.Owner) {
            throw new NimCore.Fail(802);
        }
        return member;
    }

    private TeamMember member(String teamId, String account) {
        List<TeamMember> list = members.get(teamId);
        if (list != null) {
            for (TeamMember member : list) {
                if (member.getAccount().equals(account)) {
                    return member;
                }
            }
        }
        return null;
    }

    /** Adds the accounts not in the team yet as normal members; gives those added. */
    private List<TeamMember> add(String teamId, List<String> accounts) {
        List<TeamMember> added = new ArrayList<>();
        if (accounts != null) {
            for (String account : accounts) {
                if (account != null && member(teamId, account) == null) {
                    TeamMember member = new TeamMember(account, TeamMemberType.Normal);
                    members.get(teamId).add(member);
                    added.add(member);
                }
            }
        }
        return added;
    }

    private static TeamServiceObserver observer() {
        return NIMClient.getService(TeamServiceObserver.class);
    }
}
