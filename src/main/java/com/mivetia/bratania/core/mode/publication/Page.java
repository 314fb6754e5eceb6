/*
 * Serializable model of one publication page: its server id, its image, thumbnail and XML
 * resources, the areas on it, and its Paper.
 */
package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Page implements Serializable{
	private String serverId = null;
	private Resource image = null;
	private Resource thumbnail = null;
	private Resource pageXml = null;
	/**
	 * Starts as an empty list; getAreaList returns the list itself, so added Areas change this
	 * Page.
	 */
	private List<Area> areaList = new ArrayList<Area>();
	private Paper paper = null;

	/**
	 * Returns the image resource's path; image starts null, so calling this before setImage throws
	 * NullPointerException.
	 */
	public String getImageDownloadPath(){
		return image.getPath();
	}
	
	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public List<Area> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<Area> areaList) {
		this.areaList = areaList;
	}

	public Resource getImage() {
		return image;
	}

	public void setImage(Resource image) {
		this.image = image;
	}

	public Resource getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(Resource thumbnail) {
		this.thumbnail = thumbnail;
	}

	public Paper getPaper() {
		return paper;
	}

	public void setPaper(Paper paper) {
		this.paper = paper;
	}

	public Resource getPageXml() {
		return pageXml;
	}

	public void setPageXml(Resource pageXml) {
		this.pageXml = pageXml;
	}
	
	
}
