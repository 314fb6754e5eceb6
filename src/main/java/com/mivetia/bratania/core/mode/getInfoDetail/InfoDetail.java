/*
 * Holds the share data for one content item: id, title, image and url. The id can only be written
 * here, while title, image and url each have a getter and a setter.
 */
package com.mivetia.bratania.core.mode.getInfoDetail;

import java.io.Serializable;

/**
 * The share data of a content item.
 */
public class InfoDetail implements Serializable {

	private String id;
	private String title;
	private String image;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
