/*
 * Plain holder for one recommended-goods reply, with the recommend index, the total and the parsed
 * item list.
 */
package com.mivetia.bratania.core.mode.live;

import java.util.ArrayList;

public class RecommendGoodsResult {

	/**
	 * Both ints stay at 0 when they are never set, which is the case for any status other than
	 * 100.
	 */
	private int recommend_index;
	private int total;
	/**
	 * This field has package access, so code in the same package can read it directly. It stays
	 * null until setRecommendGoods is called, and LiveBSRequestRecommendGoodsByServer calls it
	 * only on status 100.
	 */
	ArrayList<RecommendGoods> recommendGoods;
	
	public int getRecommend_index() {
		return recommend_index;
	}
	public void setRecommend_index(int recommend_index) {
		this.recommend_index = recommend_index;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public ArrayList<RecommendGoods> getRecommendGoods() {
		return recommendGoods;
	}
	public void setRecommendGoods(ArrayList<RecommendGoods> recommendGoods) {
		this.recommendGoods = recommendGoods;
	}

	
}
