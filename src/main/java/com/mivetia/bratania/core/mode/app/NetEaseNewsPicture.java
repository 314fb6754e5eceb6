/*
 * Four text fields set one by one; only desc and url can be read back, while id and title have
 * setters alone.
 */
package com.mivetia.bratania.core.mode.app;

/**
 * 新闻图集中的一张图片
 */
public class NetEaseNewsPicture {

	private String id;

	private String title;

	private String desc;

	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
