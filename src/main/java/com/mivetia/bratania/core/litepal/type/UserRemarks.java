/*
 * A row stored through LitePal, whose table gets one column for each of the three string fields.
 */
package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

/**
 * The remark (note name) that the user serverId gave to the user uid.
 */
public class UserRemarks extends LitePalSupport {

    private String serverId;

    private String uid;

    private String desc;

    /**
     * This empty form is for filling a row field by field with the setters.
     */
    public UserRemarks() {
    }

    /**
     * All three columns are set at once; nothing is stored until LitePalSupport's save() is
     * called.
     */
    public UserRemarks(String serverId, String uid, String desc) {
        this.serverId = serverId;
        this.uid = uid;
        this.desc = desc;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
