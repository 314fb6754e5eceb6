/*
 * Serializable holder for one group of drop-down choices, stored as a string array.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 多项下拉列表
 *
 */
public class TemplateMultipleSelectFieldOption implements Serializable {
   private String[] options;
   
   /*
    * 获取下拉列表对于的选项
    */
	public String[] getOptions() {
		return options;
	}

	public void setOptions(String[] options) {
		this.options = options;
	}
	
	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder();
		if (this.options == null) {
			return "empty!!";
		}
		for (int i = 0; i < this.options.length; i++) {
		   strBuilder.append(this.options[i]);
		   strBuilder.append(",");
		}
		return strBuilder.toString();
	}

}
