/*
 * Template field for a goods entry. getFieldFromJson reads the base keys plus a top_goods object
 * into a Goods value with its id, name, description, payment URL and price list. The id, name and
 * url accessors here work on separate GoodsId, GoodsName and GoodsUrl strings, and getName
 * overrides the base getName.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateGoodsField extends TemplateField implements Serializable {

	private static final long serialVersionUID = -3527412392878150140L;

		Goods goods;

		public String getId() {
			return GoodsId;
		}

		public void setId(String id) {
			this.GoodsId = id;
		}

		public String getName() {
			return GoodsName;
		}

		public void setName(String name) {
			this.GoodsName = name;
		}

		public String getUrl() {
			return GoodsUrl;
		}

		public void setUrl(String url) {
			this.GoodsUrl = url;
		}

		String GoodsId;
		String GoodsName;
		String GoodsUrl;

		public Goods getGoods() {
			return goods;
		}

		public void setGoods(Goods goods) {
			this.goods = goods;
		}

		// {"price":"折扣价", "unit":"￥"}

		public class goods {
			String price;
			String unit;
		}

		public TemplateGoodsField() {
		}

		@Override
		public void getFieldFromJson(JSONObject jObj) {
			// A null object, or one without a top_goods object, returns before
			// super.getFieldFromJson, so neither the base properties nor goods change.
			if (null == jObj)
				return;
			JSONObject topGoods = jObj.optJSONObject("top_goods");
			if (null == topGoods)
				return;
			super.getFieldFromJson(jObj);
			Goods goods = new Goods();
			goods.setGoodsId(topGoods.optString("id"));
			goods.setGoodsName(topGoods.optString("name"));
			goods.setDesc(topGoods.optString("desc"));
			goods.setGoodsUrl(topGoods.optString("pay_url"));
			JSONArray goods_price = topGoods.optJSONArray("goods_price");
			if (null != goods_price && goods_price.length() > 0) {
				// Each goods_price entry becomes one GoodsItem with price, unit and price_id. For
				// example, two entries add two items in array order.
				for (int i = 0; i < goods_price.length(); i++) {
					JSONObject price = goods_price.optJSONObject(i);
					Goods.GoodsItem item = new Goods.GoodsItem();
					item.price = price.optString("price");
					item.unit = price.optString("unit");
					item.priceId = price.optString("price_id");
					goods.goodsItemList.add(item);
				}
			}
			// Assigned only after the price list is built, so goods is replaced as a whole.
			this.goods = goods;
		}

		@Override
		public String toString() {
			return "TemplateGoodsField{" +
					"id='" + GoodsId + '\'' +
					", name='" + GoodsName + '\'' +
					", url='" + GoodsUrl + '\'' +
					", goods=" + goods +
					'}'+super.toString();
		}
	}
