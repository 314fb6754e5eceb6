package com.mivetia.bratania.view.audio2.util;

import java.io.Serializable;

/**
 * One audio that the floating player (PlayAudioService) plays: its address, its length as text
 * ("mm:ss") and its cover image.
 */
public class AudioData implements Serializable {

    /**
     * Serializable so it travels as the "AudioData" extra of the service intent; fields stay null
     * until set.
     */
    private String url;
    private String timelong;
    private String cover;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimelong() {
        return timelong;
    }

    public void setTimelong(String timelong) {
        this.timelong = timelong;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
