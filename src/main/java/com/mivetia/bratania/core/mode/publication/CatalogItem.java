package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalog of a paper: the root holds one child per page (the layout names), each with the
 * 1-based pages it covers.
 */
public class CatalogItem implements Serializable {
	private String name = null;
	/**
	 * 1-based; 0 when the XML leaves the attribute out (see HSReadXmlParser.intAttribute).
	 */
	private int startPage;
	private int endPage;
	/**
	 * Created here and has no setter, so callers add to the list directly and it is never
	 * replaced.
	 */
	private List<CatalogItem> children = new ArrayList<CatalogItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStartPage() {
		return startPage;
	}

	public void setStartPage(int startPage) {
		this.startPage = startPage;
	}

	public int getEndPage() {
		return endPage;
	}

	public void setEndPage(int endPage) {
		this.endPage = endPage;
	}

	public List<CatalogItem> getChildren() {
		return children;
	}
}
