package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One issue as parsed from its paper XML: pages, catalog and the resources to download.
 */
public class Paper implements Serializable {
	private String serverId = null;
	private PaperInfo paperInfo = null;
	/**
	 * Root of the catalog, created here; the parser names it and adds one child per catalog item.
	 */
	private CatalogItem catalogItem = new CatalogItem();
	/**
	 * Pages in XML order; parse_xml_page looks a page up here by its id.
	 */
	private List<Page> pageList = new ArrayList<Page>();
	/**
	 * Page images and page XMLs, in page order.
	 */
	private List<Resource> requiredResources = new ArrayList<Resource>();

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public PaperInfo getPaperInfo() {
		return paperInfo;
	}

	public void setPaperInfo(PaperInfo paperInfo) {
		this.paperInfo = paperInfo;
	}

	public CatalogItem getCatalogItem() {
		return catalogItem;
	}

	public List<Page> getPageList() {
		return pageList;
	}

	public List<Resource> getRequiredResources() {
		return requiredResources;
	}
}
