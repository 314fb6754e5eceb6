// Stands in for the NetEase IM SDK: the in-process message store. Every sent message is kept with its receiver;
// each account sees the P2P messages it sent or got, its teams' messages and chat room messages. History, search,
// recent contacts and unread counts are read from the store; clears, deletions and pins are marks per account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgService {
    /** Sent messages in send order, each with the receiver it was sent to. */
    private final Map<IMMessage, String> messages = new LinkedHashMap<>();
    private final Map<String, Long> cleared = new HashMap<>();
    private final Map<String, Long> deleted = new HashMap<>();
    private final Map<String, StickTopSessionInfo> stickTop = new LinkedHashMap<>();

    public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
        return NimCore.run(() -> {
            String me = NimCore.account();
            if (me == null || !me.equals(message.getFromAccount())) {
                throw new NimCore.Fail(1000);
            }
            if (message.getSessionType() == SessionTypeEnum.Team && !isMyTeam(message.getSessionId())) {
                throw new NimCore.Fail(803);
            }
            if (!messages.containsKey(message)) {
                messages.put(message, message.getSessionId());
            }
            MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
            if (message.getSessionType() != SessionTypeEnum.ChatRoom) {
                RecentContact recent = recent(message.getSessionId(), message.getSessionType());
                if (recent != null) {
                    observe.recentChanged(Collections.singletonList(recent));
                }
            }
            if (message.getSessionType() == SessionTypeEnum.P2P && me.equals(messages.get(message))) {
                observe.received(Collections.singletonList(message));
            }
            return null;
        });
    }

    /**
     * Text messages of the anchor's session on one side of the anchor's time (0 = now), oldest first, that hold the
     * keyword or come from one of fromAccounts.
     */
    public InvocationFuture<List<IMMessage>> searchMessageHistory(final String keyword, final List<String> fromAccounts,
            final IMMessage anchor, final QueryDirectionEnum direction, final int limit) {
        return NimCore.run(() -> {
            String key = keyword.toLowerCase();
            long t = anchor.getTime();
            List<IMMessage> hits = new ArrayList<>();
            for (IMMessage m : session(anchor.getSessionId(), anchor.getSessionType())) {
                boolean side = t == 0 || (direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < t : m.getTime() > t);
                if (side && m.getContent() != null && (m.getContent().toLowerCase().contains(key)
                        || fromAccounts != null && fromAccounts.contains(m.getFromAccount()))) {
                    hits.add(m);
                }
            }
            if (hits.size() > limit) {
                hits = direction == QueryDirectionEnum.QUERY_OLD ? hits.subList(hits.size() - limit, hits.size())
                        : hits.subList(0, limit);
            }
            return new ArrayList<>(hits);
        });
    }

    /** Up to limit messages of the anchor's session before the anchor's time (0 = now), oldest first if asc. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(final IMMessage anchor, QueryDirectionEnum direction,
            final int limit, final boolean asc) {
        return NimCore.run(() -> {
            long t = anchor.getTime();
            List<IMMessage> older = new ArrayList<>();
            for (IMMessage m : session(anchor.getSessionId(), anchor.getSessionType())) {
                // The direction argument is never read, so this always pages toward older
                // messages. The SDK returns newer messages after the anchor for QUERY_NEW.
                if (t == 0 || m.getTime() < t) {
                    older.add(m);
                }
            }
            List<IMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
            if (!asc) {
                Collections.reverse(page);
            }
            return page;
        });
    }

    /** Newest conversation first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimCore.run(this::recents);
    }

    public void deleteRecentContact(RecentContact recent) {
        deleted.put(key(recent.getContactId(), recent.getSessionType()), NimCore.now());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        cleared.put(key(account, sessionType), NimCore.now());
    }

    public int getTotalUnreadCount() {
        int count = 0;
        for (RecentContact recent : recents()) {
            count += recent.getUnreadCount();
        }
        return count;
    }

    public InvocationFuture<StickTopSessionInfo> addStickTopSession(final String sessionId,
            final SessionTypeEnum sessionType, String ext) {
        return NimCore.run(() -> {
            NimCore.me();
            String key = key(sessionId, sessionType);
            StickTopSessionInfo info = stickTop.get(key);
            if (info == null) {
                // The ext argument is dropped in this stub, since the info holds only the session
                // id. The SDK stores ext with the pinned session.
                info = new StickTopSessionInfo(sessionId);
                stickTop.put(key, info);
            }
            return info;
        });
    }

    public InvocationFuture<Void> removeStickTopSession(final String sessionId, final SessionTypeEnum sessionType,
            String ext) {
        return NimCore.run(() -> {
            NimCore.me();
            stickTop.remove(key(sessionId, sessionType));
            return null;
        });
    }

    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return stickTop.containsKey(key(sessionId, sessionType));
    }

    public List<StickTopSessionInfo> queryStickTopSessionBlock() {
        List<StickTopSessionInfo> list = new ArrayList<>();
        String prefix = NimCore.account() + "|";
        for (Map.Entry<String, StickTopSessionInfo> e : stickTop.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** Marks are kept per logged-in account. */
    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return NimCore.account() + "|" + sessionType + "|" + sessionId;
    }

    private List<RecentContact> recents() {
        List<RecentContact> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        List<Map.Entry<IMMessage, String>> all = new ArrayList<>(messages.entrySet());
        for (int i = all.size() - 1; i >= 0; i--) {
            IMMessage m = all.get(i).getKey();
            if (m.getSessionType() != SessionTypeEnum.ChatRoom && visible(all.get(i))
                    && seen.add(key(m.getSessionId(), m.getSessionType()))) {
                RecentContact recent = recent(m.getSessionId(), m.getSessionType());
                if (recent != null) {
                    list.add(recent);
                }
            }
        }
        return list;
    }

    /** The session's row, or null when it has no visible message or was deleted since its last one. */
    private RecentContact recent(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = session(sessionId, sessionType);
        if (list.isEmpty()) {
            return null;
        }
        IMMessage last = list.get(list.size() - 1);
        Long deletedAt = deleted.get(key(sessionId, sessionType));
        if (deletedAt != null && last.getTime() <= deletedAt) {
            return null;
        }
        int unread = 0;
        for (IMMessage m : list) {
            // Every visible message from another account counts as unread, and nothing in this
            // class marks messages read. In the SDK, the unread count drops once the session is
            // read.
            if (!m.getFromAccount().equals(NimCore.account())) {
                unread++;
            }
        }
        return new RecentContact(last, unread);
    }

    /** The session's messages the logged-in account sees, oldest first, without those cleared. */
    private List<IMMessage> session(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        String me = NimCore.account();
        if (me == null || sessionId == null) {
            return list;
        }
        Long clearedAt = cleared.get(key(sessionId, sessionType));
        for (Map.Entry<IMMessage, String> e : messages.entrySet()) {
            IMMessage m = e.getKey();
            if (m.getSessionType() == sessionType && sessionId.equals(m.getSessionId())
                    && (clearedAt == null || m.getTime() > clearedAt) && visible(e)) {
                list.add(m);
            }
        }
        return list;
    }

    /** P2P messages are seen by their sender and receiver, team messages by the team's members, room messages by all. */
    private static boolean visible(Map.Entry<IMMessage, String> e) {
        IMMessage m = e.getKey();
        String me = NimCore.account();
        if (m.getSessionType() == SessionTypeEnum.P2P) {
            return me != null && (me.equals(m.getFromAccount()) || me.equals(e.getValue()));
        }
        return m.getSessionType() != SessionTypeEnum.Team || isMyTeam(m.getSessionId());
    }

    private static boolean isMyTeam(String teamId) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        return team != null && team.isMyTeam();
    }
}
