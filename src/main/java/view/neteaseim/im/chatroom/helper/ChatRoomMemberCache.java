package view.neteaseim.im.chatroom.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.neteaseim.uikit.cache.SimpleCallback;

/**
 * The members of the chat rooms seen so far, by room and account, including the logged-in
 * account's own membership once it has entered.
 */
public class ChatRoomMemberCache {

    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();

    /**
     * Maps room id, then account, to member. A later save for the same account replaces the
     * earlier entry.
     */
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    /** Keeps the member returned on entering; its room id must be set. */
    public void saveMyMember(ChatRoomMember member) {
        // The room id is read from the member itself, unlike page saves, which use the requested
        // room.
        saveMember(member.getRoomId(), member);
    }

    /** One page of the room's members; the page is cached before the callback gets it. */
    public void fetchRoomMembers(final String roomId, MemberQueryType memberQueryType, long time, int limit,
            final SimpleCallback<List<ChatRoomMember>> callback) {
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, time, limit)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        // The page is cached before the callback, so the caller already sees it in
                        // the cache inside onResult.
                        for (ChatRoomMember member : members) {
                            saveMember(roomId, member);
                        }
                        callback.onResult(true, members);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure and exception both give false with a null list. Callers must
                        // check the flag before reading the list.
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        callback.onResult(false, null);
                    }
                });
    }

    public void clear() {
        // Drops every room at once. Logout calls this so no member outlives the account.
        cache.clear();
    }

    private void saveMember(String roomId, ChatRoomMember member) {
        Map<String, ChatRoomMember> members = cache.get(roomId);
        if (members == null) {
            members = new HashMap<>();
            cache.put(roomId, members);
        }
        members.put(member.getAccount(), member);
    }
}
