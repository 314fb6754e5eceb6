package com.mivetia.bratania.view.audio.constants;

/**
 * Keys for intent extras used by the audio screens.
 */
public interface Extras {
    public static final String MUSIC_LIST_TYPE = "music_list_type";
    /** If the Intent is from the status bar notification */
    public static final String EXTRA_NOTIFICATION = "com.mivetia.bratania.notification";
    public static final String TING_UID = "ting_uid";
}
