/*
 * Serializable video entry holding a playable URL and a cover picture URL, both plain strings.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public class WeiboVideo implements Serializable {

	private String url;
	private String coverUrl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
}
