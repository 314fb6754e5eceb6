/*
 * Serializable image record that pairs a remote url with a localPath and a loadComplete flag, each
 * with a getter and a setter.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public class Image implements Serializable {

	private String url;
	private String localPath;
	/**
	 * Defaults to false, and only setLoadComplete changes it.
	 */
	private boolean loadComplete;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isLoadComplete() {
		return loadComplete;
	}

	public void setLoadComplete(boolean loadComplete) {
		this.loadComplete = loadComplete;
	}
}
