/*
 * Single-field holder of the photo string returned by a profile picture upload.
 */
package com.mivetia.bratania.core.mode.user;

/**
 * 上传头像的结果
 */
public class portrait {

	private String photo;

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
