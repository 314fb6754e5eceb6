package view.neteaseim.main.parse;

import android.content.Context;

import view.neteaseim.main.utils.PreferenceManager;

/**
 * The current user's profile side of the IM helper; it reads its settings through PreferenceManager.
 */
public class UserProfileManager {

    /**
     * Only the first call sets up the preferences; the context of later calls is ignored.
     */
    public synchronized void init(Context context) {
        PreferenceManager.init(context);
    }
}
