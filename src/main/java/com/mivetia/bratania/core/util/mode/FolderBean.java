package com.mivetia.bratania.core.util.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of device media, as listed by PictureUtil.
 */
public class FolderBean {

	private String folderName;

	/**
	 * Starts empty and is filled through the live list returned by getMediaBeanList; there is no
	 * setter.
	 */
	private List<MediaBean> mediaBeanList = new ArrayList<MediaBean>();

	public FolderBean(String folderName) {
		this.folderName = folderName;
	}

	public String getFolderName() {
		return folderName;
	}

	public List<MediaBean> getMediaBeanList() {
		return mediaBeanList;
	}
}
