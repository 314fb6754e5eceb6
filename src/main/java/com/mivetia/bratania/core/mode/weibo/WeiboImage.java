/*
 * Serializable holder of one picture: an integer id plus small, middle and big Image values, each
 * stored through its own setter.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * A picture in three sizes.
 */
public class WeiboImage implements Serializable {

	private int imageId;
	/**
	 * Each size is a separate Image reference, and the setters store the given object as is.
	 */
	private Image smallImage;
	private Image middleImage;
	private Image bigIamge;

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public Image getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(Image smallImage) {
		this.smallImage = smallImage;
	}

	public void setMiddleImage(Image middleImage) {
		this.middleImage = middleImage;
	}

	public Image getBigIamge() {
		return bigIamge;
	}

	public void setBigIamge(Image bigIamge) {
		this.bigIamge = bigIamge;
	}
}
