package com.mivetia.bratania.core.mode;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * Base of the stored models: the generated row id of the table ("nid").
 */
public abstract class BaseModel implements Serializable {

	/**
	 * ORMLite fills this on insert; a new object keeps 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = "nid")
	protected int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
