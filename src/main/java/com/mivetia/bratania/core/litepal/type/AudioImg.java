package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

/**
 * Cover image URL remembered for a recorded audio file (keyed by path + modification day).
 */
public class AudioImg extends LitePalSupport {

    /**
     * LitePal takes column names from the field names, so renaming a field changes the table.
     */
    private String audio_url;

    /**
     * The cover URL found for that key.
     */
    private String audio_img_url;

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudio_img_url() {
        return audio_img_url;
    }

    public void setAudio_img_url(String audio_img_url) {
        this.audio_img_url = audio_img_url;
    }
}
