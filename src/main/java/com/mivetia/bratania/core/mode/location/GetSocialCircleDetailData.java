package com.mivetia.bratania.core.mode.location;

/**
 * 圈子详情: the current user's role in the circle and whether members may publish activities.
 */
public class GetSocialCircleDetailData {

    private String role;

    /**
     * open_active is kept as received text; nothing here maps it to a boolean.
     */
    private String open_active;

    public String getRole() {
        return role;
    }

    public String getOpen_active() {
        return open_active;
    }
}
