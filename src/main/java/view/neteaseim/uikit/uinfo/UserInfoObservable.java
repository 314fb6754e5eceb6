/*
 * One shared instance keeps the observers; registering and removing are synchronized, and each
 * notification runs on the caller's thread.
 */
package view.neteaseim.uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens which accounts' user information changed.
 */
public class UserInfoObservable {

    private static final UserInfoObservable instance = new UserInfoObservable();

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public static UserInfoObservable getInstance() {
        return instance;
    }

    public synchronized void registerObserver(UserInfoObserver observer) {
        // Null and repeated registrations are ignored, so an observer is called once per
        // notification.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers(List<String> accounts) {
        List<UserInfoObserver> copy;
        synchronized (this) {
            // Observers are called from a snapshot outside the lock, so one may unregister itself
            // during its callback without breaking the loop or blocking other threads.
            copy = new ArrayList<>(observers);
        }
        for (UserInfoObserver observer : copy) {
            observer.onUserInfoChanged(accounts);
        }
    }

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }
}
