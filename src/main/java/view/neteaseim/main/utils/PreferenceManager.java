package view.neteaseim.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import view.neteaseim.im.DemoCache;

/**
 * The app's IM-side preferences.
 */
public class PreferenceManager {

    private static final String PREFERENCE_NAME = "saveInfo";

    private static final String KEY_PAPER_IS_FIRST_IN = "paper_is_first_in";

    private static PreferenceManager instance;

    private final SharedPreferences preferences;

    private PreferenceManager(Context context) {
        // The contacts saved by UserDao live in this same file.
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept, so no activity is held; once an instance exists,
            // later calls change nothing.
            instance = new PreferenceManager(context.getApplicationContext());
        }
    }

    /** Initialises itself from the app context kept by DemoCache when init was not called yet. */
    public static synchronized PreferenceManager getInstance() {
        // Without an earlier init, the context kept by DemoCache is used. If neither is there, the
        // next check throws.
        if (instance == null && DemoCache.getContext() != null) {
            init(DemoCache.getContext());
        }
        if (instance == null) {
            throw new IllegalStateException("PreferenceManager.init(context) was not called");
        }
        return instance;
    }

    /** Whether the paper has been opened before (its help overlay was shown). */
    public boolean getPaperIsFirstIn() {
        // False until setPaperIsFirstIn has run once.
        return preferences.getBoolean(KEY_PAPER_IS_FIRST_IN, false);
    }

    public void setPaperIsFirstIn() {
        // apply writes to disk later, but the value can be read from these preferences at once.
        preferences.edit().putBoolean(KEY_PAPER_IS_FIRST_IN, true).apply();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
