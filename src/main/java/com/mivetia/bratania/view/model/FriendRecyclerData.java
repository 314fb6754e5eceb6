package com.mivetia.bratania.view.model;

/**
 * A user row of the add-friend lists; {@code follow} is "1" when the current user follows them,
 * "0" when not.
 */
public class FriendRecyclerData {
    private final String uid;
    private final String name;
    private final String portrait;
    /**
     * The only field that changes, so a row can be updated in place after following or
     * unfollowing.
     */
    private String follow;

    public FriendRecyclerData(String uid, String name, String portrait, String follow) {
        this.uid = uid;
        this.name = name;
        this.portrait = portrait;
        this.follow = follow;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
