/*
 * Abstract data holder for a content resource, extending BaseModel. It adds the resource id and
 * type, an untyped payload object, a JSON string, an optional image and a record count, each read
 * and written through plain accessors.
 */
package com.mivetia.bratania.core.mode.weibo;

import com.mivetia.bratania.core.mode.BaseModel;

public abstract class BaseDataNews extends BaseModel{
	/**
	 * 资源id
	 */
	protected String content_id = "";
	/**
	 * 资源类型
	 */
	protected String content_type;
	protected Object object;
	/**
	 * 资源json
	 */
	protected String json_param;

	/**
	 * 图片 可能为空
	 */
	protected String home_image;
	/**
	 * 记录数
	 */
	protected String total = "0";

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public String getJson_param() {
		return json_param;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public String getHome_image() {
		return home_image;
	}

	public void setHome_image(String home_image) {
		this.home_image = home_image;
	}

	/**
	 * The count is kept as a string that starts as "0", just as content_id starts as "". These two
	 * getters therefore return non-null before any setter runs, while the other fields start null.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
