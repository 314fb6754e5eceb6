/*
 * Serializable pair of a phone number and its description text, both plain strings stored through
 * setters.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * A phone number of a business.
 */
public class WeiboPhoneInfo implements Serializable {

	private String desc;
	private String number;

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
