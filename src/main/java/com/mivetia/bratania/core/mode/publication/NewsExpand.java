/*
 * Extends Expand with the text of one news item (title, subtitle, content, source, keywords,
 * summary) plus a creation time and an image list. Fields are plain holders set one by one, and
 * only images starts non-null.
 */
package com.mivetia.bratania.core.mode.publication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Expand item that carries one news item.
 */
public class NewsExpand extends Expand {
	private String title;
	private String subtitle;
	private String content;
	private String source;
	private String keywords;
	private String summary;
	/**
	 * The Date is stored as given, not copied, so later changes to the caller's Date show here.
	 */
	private Date createTime;
	/**
	 * Starts empty and has no setter; callers add through getImages, which returns this list
	 * itself.
	 */
	private List<NewsImage> images = new ArrayList<NewsImage>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<NewsImage> getImages() {
		return images;
	}
}
