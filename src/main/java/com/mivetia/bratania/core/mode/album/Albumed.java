/*
 * Serializable album record of id, title, icon and desc strings. Only id and title have getters;
 * icon and desc are set but not read back by this class.
 */
package com.mivetia.bratania.core.mode.album;

import java.io.Serializable;

/**
 * An audio album of the caller.
 */
public class Albumed implements Serializable {

	private String id;
	private String title;
	private String icon;
	private String desc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
