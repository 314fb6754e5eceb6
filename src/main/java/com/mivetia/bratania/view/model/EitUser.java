/*
 * Mutable bean holding a start and end index, a user id, a description and a type, each read and
 * written through its own getter and setter.
 */
package com.mivetia.bratania.view.model;

public class EitUser {
    /**
     * Nothing here checks that start is no greater than end or that either index is non-negative,
     * so callers must keep the range valid themselves.
     */
    private int startFromIndex;
    private int endFromIndex;
    private String UserId;
    private String desc;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStartFromIndex() {
        return startFromIndex;
    }

    public void setStartFromIndex(int startFromIndex) {
        this.startFromIndex = startFromIndex;
    }

    public int getEndFromIndex() {
        return endFromIndex;
    }

    public void setEndFromIndex(int endFromIndex) {
        this.endFromIndex = endFromIndex;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


    /**
     * The type field is left out, so two objects that differ only in type print the same text.
     */
    @Override
    public String toString() {
        return "EitUser{" +
                "startFromIndex=" + startFromIndex +
                ", endFromIndex=" + endFromIndex +
                ", UserId='" + UserId + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
