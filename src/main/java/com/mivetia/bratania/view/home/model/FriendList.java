/*
 * Holds one row of a friend list that a multi-type list adapter can show, built either as a
 * letter-only row or as a user row. User constructors look up a stored remark for the user id
 * through LitePalManager; when one exists it becomes the shown name (note) and the source of its
 * first letter (fist), otherwise the nickname does. getPinYinHeadChar turns that name's first
 * character into an uppercase letter, so rows can be grouped and sorted by fist. Choose and
 * banChoose hold selection state that callers read and change after construction.
 */
package com.mivetia.bratania.view.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivetia.bratania.core.litepal.LitePalManager;

import java.io.Serializable;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 用户等列表
 */

public class FriendList implements MultiItemEntity,Serializable {
    private String userid;//用户id
    private String nickname;//用户昵称
    private String face;//用户头像
    private String fist;//用户姓名首字母
    /**
     * Returned from getItemType for the adapter; only the one-argument constructor sets it, to 1,
     * while the user constructors leave it at 0.
     */
    private int itemType;

    /***
     * 显示名称（备注或昵称）
     */
    private String note;

    private boolean Choose = false;//是否选中
    private boolean banChoose = true;//是否禁止选中

    private String follow;

    private int itemTypeSum=0;

    public int getItemTypeSum() {
        return itemTypeSum;
    }

    public void setItemTypeSum(int itemTypeSum) {
        this.itemTypeSum = itemTypeSum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    /**
     * Uses only the first character: a character with a pinyin reading gives the first letter of
     * its first reading, e.g. 张 gives zhang1 and then Z, while any other character is kept as is,
     * e.g. "abc" gives A. Null or empty input gives an empty string.
     */
    public static String getPinYinHeadChar(String str) {
        StringBuilder convert = new StringBuilder();
        if (str!=null&&str.length()>0) {
            char word = str.charAt(0);
            String[] pinyinArray = PinyinHelper
                    .toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert.append(pinyinArray[0].charAt(0));
            } else {
                convert.append(word);
            }
            return convert.toString().toUpperCase();
        }
        return "";
    }


    /**
     * Builds a row that carries only the letter, with item type 1 and no user fields.
     */
    public FriendList(String fist) {
        this.fist = fist;
        this.itemType = 1;
    }

    public FriendList(String userid, String nickname, String face) {
        this.userid = userid;
        this.face = face;
        // The remark lookup must return a non-null string because length() is called on it; with a
        // remark, nickname is kept and note shows the remark, and without one nickname stays null
        // while note holds the nickname.
        if(LitePalManager.UserRemarksFind(userid).length()>0){
            this.fist = getPinYinHeadChar(LitePalManager.UserRemarksFind(userid));
            this.nickname = nickname;
            this.note = LitePalManager.UserRemarksFind(userid);
        }else{
            this.fist = getPinYinHeadChar(nickname);
            this.note=nickname;
        }
    }

    public FriendList(String userid, String nickname, String face,String follow) {
        this.userid = userid;
        this.face = face;
        this.follow = follow;
        if(LitePalManager.UserRemarksFind(userid).length()>0){
            this.fist = getPinYinHeadChar(LitePalManager.UserRemarksFind(userid));
            this.nickname = nickname;
            this.note = LitePalManager.UserRemarksFind(userid);
        }else{
            this.fist = getPinYinHeadChar(nickname);
            this.note=nickname;
        }
    }

    public FriendList(String userid, String nickname, String face, boolean Choose) {
        this.userid = userid;
        this.face = face;
        if(LitePalManager.UserRemarksFind(userid).length()>0){
            this.fist = getPinYinHeadChar(LitePalManager.UserRemarksFind(userid));
            this.nickname = nickname;
            this.note = LitePalManager.UserRemarksFind(userid);
        }else{
            this.fist = getPinYinHeadChar(nickname);
            this.note=nickname;
        }
        // Entries from this constructor start chosen, with banChoose false.
        this.Choose = true;
        this.banChoose = false;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getFist() {
        return fist;
    }

    public void setFist(String fist) {
        this.fist = fist;
    }

    public boolean isChoose() {
        return Choose;
    }

    public void setChoose(boolean choose) {
        Choose = choose;
    }

    public boolean isBanChoose() {
        return banChoose;
    }

    public void setBanChoose(boolean banChoose) {
        this.banChoose = banChoose;
    }

    @Override
    public String toString() {
        // Leaves out note, follow and itemTypeSum.
        return "FriendList{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", face='" + face + '\'' +
                ", fist='" + fist + '\'' +
                ", itemType=" + itemType +
                ", Choose=" + Choose +
                ", banChoose=" + banChoose +
                '}';
    }
}
