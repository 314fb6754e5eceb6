/*
 * Plain holder of a user's profile: userId, businessId, two nickname fields, business names in
 * Chinese and English, photo, brand, and the isPublic and isMedia strings. Only userId, nick_name
 * and photo have getters here; the other fields have setters only.
 */
package com.mivetia.bratania.core.mode.userInfo;

/**
 * 用户信息
 */
public class UserInfo {

	private String userId;

	/**
	 * nick_name and nickName are separate fields with separate setters, and setting one leaves the
	 * other unchanged.
	 */
	private String nick_name;

	private String businessId;

	private String businessCNName;

	private String businessENName;

	private String photo;

	private String nickName;

	/**
	 * isPublic and isMedia are strings, not booleans.
	 */
	private String isPublic;

	private String isMedia;

	private String brand;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public void setBusinessCNName(String businessCNName) {
		this.businessCNName = businessCNName;
	}

	public void setBusinessENName(String businessENName) {
		this.businessENName = businessENName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public void setIsMedia(String isMedia) {
		this.isMedia = isMedia;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}
}
