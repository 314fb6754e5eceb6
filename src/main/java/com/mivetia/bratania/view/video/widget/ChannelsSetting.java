/*
 * Stores the player's subtitle and picture-quality choices in a private SharedPreferences file
 * named "ChannelsSetting", with one getter and setter per key. Each setter writes with apply(), so
 * the next getter sees the new value at once while the disk write runs in the background. Each
 * getter supplies its own default when its key has never been written.
 */
package com.mivetia.bratania.view.video.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ChannelsSetting {

    private static final String KEY_SUBTITLE_TYPE = "KEY_SUBTITLE_TYPE";

    private static final String KEY_SUBTITLE_SIZE = "KEY_SUBTITLE_SIZE";

    private static final String KEY_SUBTITLE_ALPHA = "KEY_SUBTITLE_ALPHA";

    private static final String KEY_PICTURE_QUALITY = "KEY_PICTURE_QUALITY";
    private static final String KEY_LOGIN_RESULT = "KEY_PICTURE_QUALITY";

    private static final String KEY_SUBTITLE_LANG = "KEY_SUBTITLE_LANG";

    private SharedPreferences mPreferences = null;
    private Gson mGson = new Gson();

    /**
     * Every instance opens the same preferences file by name, so separate instances read and write
     * the same values.
     */
    public ChannelsSetting(Context context) {
        mPreferences = context.getSharedPreferences("ChannelsSetting",
                Context.MODE_PRIVATE);
    }

    public void setSubtitleType(int subtitleType) {
        mPreferences.edit().putInt(KEY_SUBTITLE_TYPE, subtitleType).apply();
    }

    public int getSubtitleType() {
        // Type and alpha default to 0 and size defaults to 1 when nothing has been saved yet.
        return mPreferences.getInt(KEY_SUBTITLE_TYPE, 0);
    }

    public void setSubtitleSize(int subtitleSize) {
        mPreferences.edit().putInt(KEY_SUBTITLE_SIZE, subtitleSize).apply();
    }

    public int getSubtitleSize() {
        return mPreferences.getInt(KEY_SUBTITLE_SIZE, 1);
    }

    public void setSubtitleAlpha(int subtitleAlpha) {
        mPreferences.edit().putInt(KEY_SUBTITLE_ALPHA, subtitleAlpha).apply();
    }

    public int getSubtitleAlpha() {
        return mPreferences.getInt(KEY_SUBTITLE_ALPHA, 0);
    }




    public void setPictureQuality(String pictureQuality) {
        mPreferences.edit().putString(KEY_PICTURE_QUALITY, pictureQuality).apply();
    }

    public String getPictureQuality() {
        // Returns null until a quality has been saved, so callers must handle the unset case.
        return  mPreferences.getString(KEY_PICTURE_QUALITY, null);
    }

    public void setSubtitleLang(String value) {
        mPreferences.edit().putString(KEY_SUBTITLE_LANG, value).apply();
    }

    public String getSubtitleLang() {
        // Defaults to the literal "中文" when no language has been saved.
        return  mPreferences.getString(KEY_SUBTITLE_LANG, "中文");
    }
}
