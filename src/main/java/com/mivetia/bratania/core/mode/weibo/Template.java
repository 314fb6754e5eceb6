package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a publishing template, in server order.
 */
public class Template implements Serializable {

	private List<TemplateField> fields;

	/**
	 * Null until the first addField, so callers must handle a template without fields.
	 */
	public List<TemplateField> getFields() {
		return fields;
	}

	public void addField(TemplateField field) {
		if (fields == null) {
			fields = new ArrayList<TemplateField>();
		}
		fields.add(field);
	}
}
