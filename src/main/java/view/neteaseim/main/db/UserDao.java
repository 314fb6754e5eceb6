/*
 * Writes contacts as JSON through Gson under a key made of a prefix and the username, so saving a
 * user again replaces the earlier entry.
 */
package view.neteaseim.main.db;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

import view.neteaseim.main.domain.EaseUser;
import view.neteaseim.main.utils.PreferenceManager;

/**
 * Keeps the contacts, one JSON entry per username, in the IM preferences (PreferenceManager must
 * be initialised).
 */
public class UserDao {

    /**
     * E.g. username "abc" is stored under "contact_abc".
     */
    private static final String KEY_PREFIX = "contact_";

    private final Gson gson = new Gson();

    public void saveContact(EaseUser user) {
        PreferenceManager.getInstance().getPreferences().edit()
                .putString(KEY_PREFIX + user.getUsername(), gson.toJson(user)).apply();
    }

    public void saveContactList(List<EaseUser> users) {
        // The whole list goes through one editor and one apply, so it is written as a single
        // change; an empty list writes nothing.
        SharedPreferences.Editor editor = PreferenceManager.getInstance().getPreferences().edit();
        for (EaseUser user : users) {
            editor.putString(KEY_PREFIX + user.getUsername(), gson.toJson(user));
        }
        editor.apply();
    }
}
