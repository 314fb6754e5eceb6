package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * An option of a select field.
 */
public class TemplateSelectFieldOption implements Serializable {

	/**
	 * The option's text; it is the only data an option holds.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
