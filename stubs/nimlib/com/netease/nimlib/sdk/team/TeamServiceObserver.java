// Stands in for the NetEase IM SDK: observers of team member changes.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards TeamService's non-empty member-update and member-remove lists to registered observers;
 * empty lists are dropped.
 */
public class TeamServiceObserver {
    private final List<Observer<List<TeamMember>>> update = new ArrayList<>();
    private final List<Observer<List<TeamMember>>> remove = new ArrayList<>();

    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        NimCore.observe(update, observer, register);
    }

    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        NimCore.observe(remove, observer, register);
    }

    void updated(List<TeamMember> members) {
        if (!members.isEmpty()) {
            NimCore.notify(update, members);
        }
    }

    void removed(List<TeamMember> members) {
        if (!members.isEmpty()) {
            NimCore.notify(remove, members);
        }
    }
}
