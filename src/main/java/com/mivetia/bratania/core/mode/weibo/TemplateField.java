/*
 * Abstract base for form template fields. getFieldFromJson copies the shared keys of one JSON
 * field description into private properties. Subclasses override it, call it first, and then read
 * their own extra data such as propvalue. toString prints every property for logging.
 */
package com.mivetia.bratania.core.mode.weibo;

import com.bratania.android.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class TemplateField implements Serializable {

	// 域名
	private String name;
	// 显示名
	private String displayName;
	// 是否必填
	private boolean isrequired;
	// 默认描述
	private String defultDec;
	// 错误提示
	private String errorNote;
	// 单位
	private String unit;
	// 组
	private String group;
	// 默认内容
	private String defultInfo;
	// 唯一Key
	private String propkey;
	// 纬度，地点参数
	private double lat = -100;
	// 经度，地点参数
	private double lon = -200;

	public boolean getIsrequired() {
		return isrequired;
	}

	/**
	 * Only 1 turns the flag on. Any other value, including the 0 that optInt returns for a missing
	 * key, leaves the current value untouched, so this setter never clears a flag that is already
	 * true.
	 */
	public void setIsrequired(int isrequired) {
		if (isrequired == 1) {
			this.isrequired = true;
		}
	}

	public void setIsrequired(boolean isrequired) {
		this.isrequired = isrequired;
	}
	
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public boolean isrequired() {
		return isrequired;
	}

	public static final String HOT_TITLE = "title";
	public static final String HOT_EMAIL = "hot_email";
	public static final String HOT_URL = "hot_url";
	public static final String HOT_ADDRESS = "hot_address";
	public static final String HOT_PHONE = "hot_phone";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDefultDec() {
		return defultDec;
	}

	public void setDefultDec(String defultDec) {
		this.defultDec = defultDec;

		// Every call, including the one from getFieldFromJson, writes the new description to the
		// debug log.
		LogUtil.debug("default dec is "+defultDec);
	}

	public String getErrorNote() {
		return errorNote;
	}

	public void setErrorNote(String errorNote) {
		this.errorNote = errorNote;
	}

	public String getPropkey() {
		return propkey;
	}

	public void setPropkey(String propkey) {
		this.propkey = propkey;
	}

	/**
	 * Returns -100 until setLat is called, a value outside the latitude range of -90 to 90;
	 * getFieldFromJson does not set it.
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Likewise returns -200 until set, a value outside the longitude range of -180 to 180.
	 */
	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getDefultInfo() {
		return defultInfo;
	}

	public void setDefultInfo(String defultInfo) {
		this.defultInfo = defultInfo;
	}

	/**
	 * Maps propid to name and title to displayName, then reads isrequired, defaultdesc,
	 * defaultcontent, propkey, errortip, unit and sendgroup. A missing string key becomes an empty
	 * string because optString defaults to "".
	 */
	public void getFieldFromJson(JSONObject jObj) {
		setName(jObj.optString("propid"));
		setDisplayName(jObj.optString("title"));
		setIsrequired(jObj.optInt("isrequired"));
		setDefultDec(jObj.optString("defaultdesc"));
		setDefultInfo(jObj.optString("defaultcontent"));
		setPropkey(jObj.optString("propkey"));
		setErrorNote(jObj.optString("errortip"));
		setUnit(jObj.optString("unit"));
		setGroup(jObj.optString("sendgroup"));
	}
	
	@Override
	public String toString() {
		return "TemplateField{" +
				"name='" + name + '\'' +
				", displayName='" + displayName + '\'' +
				", isrequired=" + isrequired +
				", defultDec='" + defultDec + '\'' +
				", errorNote='" + errorNote + '\'' +
				", unit='" + unit + '\'' +
				", group='" + group + '\'' +
				", defultInfo='" + defultInfo + '\'' +
				", propkey='" + propkey + '\'' +
				", lat=" + lat +
				", lon=" + lon +
				'}';
	}

}
