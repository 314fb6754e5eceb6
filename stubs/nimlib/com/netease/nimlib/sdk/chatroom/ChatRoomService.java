// Stands in for the NetEase IM SDK: chat rooms kept in process. A room exists once someone enters it; entering
// needs a login. Its messages are sent and stored through MsgService.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private final Map<String, List<ChatRoomMember>> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(final EnterChatRoomData data) {
        return NimCore.run(() -> {
            String roomId = data.getRoomId();
            String me = NimCore.account();
            int error = me == null ? 1000 : roomId == null || roomId.length() == 0 ? 404 : 0;
            enterErrors.put(roomId, error);
            if (error != 0) {
                throw new NimCore.Fail(error);
            }
            List<ChatRoomMember> members = rooms.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                rooms.put(roomId, members);
            }
            ChatRoomMember member = member(members, me);
            if (member == null) {
                member = new ChatRoomMember(me, NIMClient.getService(UserService.class).getUserInfo(me).getAvatar());
                members.add(member);
            }
            return new EnterChatRoomResultData(new ChatRoomInfo(roomId), member);
        });
    }

    /** The room's members, newest entrant first; time 0 starts at the newest, a later page (time != 0) is empty. */
    public AbortableFuture<List<ChatRoomMember>> fetchRoomMembers(final String roomId, MemberQueryType type,
            final long time, final int limit) {
        // The query type is never read in this stub, so every member is listed. The SDK lists only
        // members of the queried kind.
        return NimCore.run(() -> {
            List<ChatRoomMember> members = rooms.get(roomId);
            if (members == null) {
                throw new NimCore.Fail(404);
            }
            List<ChatRoomMember> page = new ArrayList<>();
            for (int i = members.size() - 1; time == 0 && i >= 0 && page.size() < limit; i--) {
                page.add(members.get(i));
            }
            return page;
        });
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // retryCount is ignored in this stub, so this enters once like enterChatRoom. The SDK
        // retries a failed enter up to that many times.
        return enterChatRoom(data);
    }

    public void exitChatRoom(String roomId) {
        List<ChatRoomMember> members = rooms.get(roomId);
        if (members != null) {
            members.remove(member(members, NimCore.account()));
        }
    }

    /** The last enter's failure code, 0 if it succeeded. */
    public int getEnterErrorCode(String roomId) {
        Integer error = enterErrors.get(roomId);
        return error == null ? 0 : error;
    }

    private static ChatRoomMember member(List<ChatRoomMember> members, String account) {
        for (ChatRoomMember member : members) {
            if (member.getAccount().equals(account)) {
                return member;
            }
        }
        return null;
    }
}
