package com.mivetia.bratania.core.mode.social_circle_send_content;

import java.io.Serializable;

/**
 * The reply to publishing to a circle; status is the reply status.
 */
public class SocialCircleSendContentData implements Serializable {

	private String id;
	private int status;

	public String getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * status is 0 until set or read from the reply. It is the only field here with a setter.
	 */
	public void setStatus(int status) {
		this.status = status;
	}
}
