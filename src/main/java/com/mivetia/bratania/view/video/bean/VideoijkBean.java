package com.mivetia.bratania.view.video.bean;

/**
 * One playable entry of the player's list: the name shown in the stream list, its url and the
 * video id.
 */
public class VideoijkBean {
    /**
     * PlayerView.getCurrentid hands this back as text.
     */
    private int id;
    private String stream;
    private String url;
    /**
     * PlayerView.indexplay sets this on the entry it starts and clears it on all the others.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
