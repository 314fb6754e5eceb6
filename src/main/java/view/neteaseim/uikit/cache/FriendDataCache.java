/*
 * Holds one shared list of observers for friend and blacklist changes; registering the same
 * observer twice keeps a single entry, and a null observer is ignored.
 */
package view.neteaseim.uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that follow changes of the friend list and the blacklist.
 */
public class FriendDataCache {

    /**
     * The only instance, created when the class loads; every caller shares its observer list
     * through getInstance.
     */
    private static final FriendDataCache instance = new FriendDataCache();

    private final List<FriendDataChangedObserver> friendObservers = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return instance;
    }

    /**
     * register true adds the observer unless it is already listed; false removes it, and removing
     * one that is not listed changes nothing.
     */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!friendObservers.contains(o)) {
                friendObservers.add(o);
            }
        } else {
            friendObservers.remove(o);
        }
    }

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> account);

        void onRemoveUserFromBlackList(List<String> account);
    }
}
