/*
 * Serializable pair of ReusableImage references for one news picture: the original image and its
 * thumbnail, each set and read independently; either may be null.
 */
package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;

public class NewsImage implements Serializable{
	private ReusableImage origImage;
	private ReusableImage thumbnailImage;

	public ReusableImage getOrigImage() {
		return origImage;
	}

	public void setOrigImage(ReusableImage origImage) {
		this.origImage = origImage;
	}

	public ReusableImage getThumbnailImage() {
		return thumbnailImage;
	}

	public void setThumbnailImage(ReusableImage thumbnailImage) {
		this.thumbnailImage = thumbnailImage;
	}
}
