/*
 * Serializable model of one area on a publication page: its server id, outline points, clipping
 * resource, expand items, a Page reference and an overlay.
 */
package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Area implements Serializable{
	private String serverId = null;
	/**
	 * Both lists start empty, so getters return a non-null list until a setter passes null;
	 * getters return the stored list itself, so callers adding to it change this Area.
	 */
	private List<AreaPoint> pointList = new ArrayList<AreaPoint>();
	private Resource clipping = null;
	private List<Expand> expands = new ArrayList<Expand>();
	private Page page = null;
	private AreaOverlay areaOverlay;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public List<AreaPoint> getPointList() {
		return pointList;
	}

	public void setPointList(List<AreaPoint> pointList) {
		this.pointList = pointList;
	}

	public List<Expand> getExpands() {
		return expands;
	}

	public void setExpands(List<Expand> expands) {
		this.expands = expands;
	}

	public Resource getClipping() {
		return clipping;
	}

	public void setClipping(Resource clipping) {
		this.clipping = clipping;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public AreaOverlay getAreaOverlay() {
		return areaOverlay;
	}

	public void setAreaOverlay(AreaOverlay areaOverlay) {
		this.areaOverlay = areaOverlay;
	}
	
}
