package com.mivetia.bratania.widget.selectphoto;

/**
 * One album of the photo picker: its folder name, how many items it holds and the path of its
 * first item (for videos, a JSON string holding the thumbnail path). Media type 1 is the video
 * album.
 */
public class ImageBean {

    /**
     * For the video album (media type 1) this holds JSON, not a plain path. Parse it before using
     * it as a file path.
     */
    private String topImagePath;
    private String folderName;
    private int imageCounts;
    /**
     * 1 marks the video album. Any other value is treated as a photo album.
     */
    private int mediaType;

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
