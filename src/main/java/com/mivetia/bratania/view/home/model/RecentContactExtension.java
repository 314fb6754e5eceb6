package com.mivetia.bratania.view.home.model;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * A row of the message list: an IM conversation ({@link #getRecentContact()}), or a group of the
 * app's own notices (interactions, system messages), which has no conversation.
 */
public class RecentContactExtension implements Serializable {

    /**
     * Null for notice rows, which have no conversation.
     */
    private RecentContact recentContact;
    /**
     * These defaults stay on conversation rows. There content, type, icon and title stay null.
     */
    private String interactiveCount = "0";
    /**
     * Times in this fixed format compare in time order as plain text.
     */
    private String time = "";
    private String content;
    private String type;
    private String icon;
    private String title;
    /** set while merging the notice rows among the conversations */
    private boolean add;

    public RecentContactExtension(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    /**
     * @param interactiveCount unread notices
     * @param time             "yyyy-MM-dd HH:mm:ss" of the newest notice
     */
    public RecentContactExtension(String interactiveCount, String time, String content, String type, String icon,
                                  String title) {
        // Nulls become the defaults, so the count and time are never null.
        this.interactiveCount = interactiveCount == null ? "0" : interactiveCount;
        this.time = time == null ? "" : time;
        this.content = content;
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }

    public String getInteractiveCount() {
        return interactiveCount;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
