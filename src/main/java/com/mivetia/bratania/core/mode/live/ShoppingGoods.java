/*
 * Serializable description of one goods item: identifier, title, prices, sales count, image, city,
 * link and JSON parameters as strings, with showtype as the one int. categoryname and url can only
 * be set, and content_type can only be read.
 */
package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * Goods recommended in a live room.
 */
public class ShoppingGoods implements Serializable {

	private String goodId;
	private String title;
	private String price;
	/**
	 * Old and current price are both strings; comparing them needs parsing by the caller.
	 */
	private String oldprice;
	private String categoryname;
	private String salenum;
	/**
	 * An int, so an unset value reads as 0.
	 */
	private int showtype;
	private String image;
	private String city;
	private String url;
	private String json_param;
	/**
	 * With no setter, this stays null unless written outside these methods.
	 */
	private String content_type;

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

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

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public int getShowtype() {
		return showtype;
	}

	public void setShowtype(int showtype) {
		this.showtype = showtype;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getJson_param() {
		return json_param;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public String getContent_type() {
		return content_type;
	}
}
