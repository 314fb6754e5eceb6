/*
 * Read-only holder of a link preview's title, image and url, with getters but no setters.
 */
package com.mivetia.bratania.core.mode.follow;

import java.io.Serializable;

/**
 * The preview of a link (get_thirdurl_content).
 */
public class Linkurl implements Serializable {

	private String title;
	private String img;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}
}
