package com.mivetia.bratania.androidrecording;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A media file attached to a post: type 0 image, 1 audio, 2 video.
 */
public class MediaRes implements Serializable {

    /**
     * Any int is accepted here; only 0, 1 and 2 carry a meaning.
     */
    private int type;
    private String filePath;
    /** Length in whole seconds (audio and video). */
    private int totalTime;
    /** Thumbnail; not kept when the list is saved with the instance state. */
    private transient Bitmap coverImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Whole seconds, e.g. 90 for a clip of one and a half minutes.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Null after the object has been serialized and read back, because the field is transient,
     * until it is set again.
     */
    public Bitmap getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(Bitmap coverImg) {
        this.coverImg = coverImg;
    }
}
