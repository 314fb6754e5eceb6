/*
 * Plain holder for an account's login and profile fields plus a block of media details, all
 * private, with no methods of its own.
 */
package com.mivetia.bratania.core.mode.qrcode;

public class BindCode {

    private String uid;
    private String username;
    private String pass;
    private String token;

    private String photo;
    /**
     * 用户昵称
     */
    private String nickname;
    /**
     * Flags such as is_public and values such as media_latitude are held as Strings, so any
     * conversion is left to the reader.
     */
    private String is_public;
    private String is_validation;
    private String area;
    private String province;
    private String city;
    // 媒体信息
    private String is_media;
    private String is_person;
    private String media_website;
    private String media_address;
    private String media_phone;
    private String media_intro;
    private String media_brand;
    private String media_latitude;
    private String welcome_language;
}
