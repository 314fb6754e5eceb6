/*
 * Plain holder for one search result: a catalog title string, the matching NewsExpand, and the id
 * of the page the result sits on; it is not Serializable.
 */
package com.mivetia.bratania.core.mode.publication;

public class NewsSearchItem {
	
	private String calalogTitl;
	/** newsExpand: 新闻 **/
	private NewsExpand news;
	/** 页编号（搜索结果列表项所在页） **/
	private String pageID;
	
	public String getCalalogTitl() {
		return calalogTitl;
	}
	public void setCalalogTitl(String calalogTitl) {
		this.calalogTitl = calalogTitl;
	}
	public NewsExpand getNews() {
		return news;
	}
	public void setNews(NewsExpand news) {
		this.news = news;
	}
	public String getPageID() {
		return pageID;
	}
	public void setPageID(String pageID) {
		this.pageID = pageID;
	}
}
