package com.mivetia.bratania.core.mode.scanrecord;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

/**
 * ORMLite row of the scan history: what was scanned (refId of a type) and when
 * ("yyyy-MM-dd HH:mm").
 */
@DatabaseTable(tableName = "hsq_scan_record")
public class ScanRecord extends BaseModel {

	@DatabaseField(columnName = "ref_id")
	private String refId;

	@DatabaseField(columnName = "type")
	private int type;

	/**
	 * time is stored as text, so ordering by this column compares strings. The fixed "yyyy-MM-dd
	 * HH:mm" form still sorts by time.
	 */
	@DatabaseField(columnName = "time")
	private String time;

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
