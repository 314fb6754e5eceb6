/*
 * Serializable goods entry with id, name, description and url strings, plus a list of GoodsItem
 * prices, each carrying a price, a unit and a priceId as strings.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a goods field, with its prices.
 */
public class Goods implements Serializable {

	private String goodsId;
	private String goodsName;
	private String desc;
	private String goodsUrl;

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	/**
	 * Package-private and starts as an empty list, and getGoodsItemList returns this live list.
	 * Goods has no add method, so prices can be added only through that returned list or by code
	 * in the same package.
	 */
	List<GoodsItem> goodsItemList = new ArrayList<GoodsItem>();

	public List<GoodsItem> getGoodsItemList() {
		return goodsItemList;
	}

	/**
	 * A price of the goods.
	 */
	public static class GoodsItem implements Serializable {

		/**
		 * These fields are package-private with getters only, so outside this package they can
		 * only be read.
		 */
		String price;
		String unit;
		String priceId;

		public String getPrice() {
			return price;
		}

		public String getUnit() {
			return unit;
		}

		public String getPriceId() {
			return priceId;
		}
	}
}
