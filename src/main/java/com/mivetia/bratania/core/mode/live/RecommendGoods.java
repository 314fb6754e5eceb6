package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * A recommended item of a live room: content_type "2" weibo (object is a WeiboInfor),
 * "13" goods (object is a ShoppingGoods).
 */
public class RecommendGoods implements Serializable {

	private String content_type;
	private String json_param;
	/**
	 * Nothing here ties object to content_type; check content_type before casting, or the cast
	 * throws.
	 */
	private Object object;

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
