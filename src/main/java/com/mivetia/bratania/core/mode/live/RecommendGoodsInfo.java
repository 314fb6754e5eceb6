/*
 * Serializable carrier of the title, price, image and jsonparam of one goods item, each a plain
 * string with a matching getter and setter and no checks.
 */
package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * The goods a live room shows, as passed in a chat message.
 */
public class RecommendGoodsInfo implements Serializable {

	private String title;
	/**
	 * Price stays text, so its format comes from whoever sets it.
	 */
	private String price;
	private String image;
	private String jsonparam;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getJsonparam() {
		return jsonparam;
	}

	public void setJsonparam(String jsonparam) {
		this.jsonparam = jsonparam;
	}
}
