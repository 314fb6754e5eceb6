/*
 * Serializable holder of a single follow flag, kept as a string with a getter and setter.
 */
package com.mivetia.bratania.core.mode.follow;

import java.io.Serializable;

/**
 * Whether the caller follows an author.
 */
public class follow_mode implements Serializable {

	private String is_follow;

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}
}
