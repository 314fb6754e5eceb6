package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;

/**
 * An item behind an area of a page (a news item, an app ...).
 */
public class Expand implements Serializable {
	private String serverId = null;
	/**
	 * Back link to the area that owns this item; the parser sets it when it builds the area.
	 */
	private Area area = null;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}
}
