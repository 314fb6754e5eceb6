package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;

/**
 * A file of a paper: where it comes from (url, DescPassUtils-encoded for the paper's own files)
 * and where it is kept (path). Type 1 is an image, 2 a zipped page XML.
 */
public class Resource implements Serializable {
	private String url = null;
	private String path = null;
	/**
	 * 0 until set; HSReadXmlParser gives only 1 (image, thumbnail, clipping) or 2 (page XML).
	 */
	private int type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
