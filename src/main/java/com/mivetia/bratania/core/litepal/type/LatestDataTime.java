package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

/**
 * Time of the latest news pull, per user server id.
 */
public class LatestDataTime extends LitePalSupport {

    /**
     * Kept as text as received. LitePal stores it in the column time.
     */
    private String time;

    private String serverId;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
