/*
 * Serializable pair of a picture list and its count; imageCount is set separately and can only be
 * written, so nothing ties it to the list's size.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.mode.app.NetEaseNewsPicture;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a gallery news item.
 */
public class Caption implements Serializable {

	private int imageCount;
	private ArrayList<NetEaseNewsPicture> images;

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * Returns the stored list itself, so changes to it change this caption.
	 */
	public ArrayList<NetEaseNewsPicture> getImages() {
		return images;
	}

	public void setImages(ArrayList<NetEaseNewsPicture> images) {
		this.images = images;
	}
}
