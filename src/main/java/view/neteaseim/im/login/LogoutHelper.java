package view.neteaseim.im.login;

import view.neteaseim.im.DemoCache;
import view.neteaseim.im.chatroom.helper.ChatRoomMemberCache;
import view.neteaseim.uikit.cache.DataCacheManager;

/**
 * Clears what the IM side keeps for the logged-in account once it logs out.
 */
public class LogoutHelper {

    public static void logout() {
        // All three caches are cleared together, so the next account starts without the previous
        // one's data.
        DataCacheManager.clearDataCache();
        ChatRoomMemberCache.getInstance().clear();
        DemoCache.clear();
    }
}
