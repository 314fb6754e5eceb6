// Stands in for the NetEase IM SDK: a team; its member list is the one TeamService keeps.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.List;

/**
 * Count and isMyTeam read the shared list live, so after dismissTeam they give zero and false.
 */
public class Team {
    private final String id;
    private final List<TeamMember> members;
    private String name;

    public Team(String id, List<TeamMember> members) {
        this.id = id;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberCount() {
        return members.size();
    }

    public boolean isMyTeam() {
        return mine() != null;
    }

    /** The logged-in account's setting. */
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        TeamMember me = mine();
        return me == null ? TeamMessageNotifyTypeEnum.All : me.getMessageNotifyType();
    }

    private TeamMember mine() {
        for (TeamMember member : members) {
            if (member.getAccount().equals(NimCore.account())) {
                return member;
            }
        }
        return null;
    }
}
