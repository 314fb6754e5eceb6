/*
 * Serializable city record with an id, Chinese and English names and a city code, all strings with
 * getters and setters.
 */
package com.mivetia.bratania.core.mode.bratania;

import java.io.Serializable;

/**
 * A city of the city list.
 */
public class YPLocationInfo implements Serializable {

	private String id;

	private String zhName;

	private String enName;

	private String cityCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getZhName() {
		return zhName;
	}

	public void setZhName(String zhName) {
		this.zhName = zhName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * "zhName|enName|cityCode|id", the form CheckCityInfoVersion saves and reads back.
	 */
	@Override
	public String toString() {
		// Example: zhName "A", enName "B", cityCode "101" and id "7" give "A|B|101|7"; a null
		// field appears as the text "null".
		return zhName + "|" + enName + "|" + cityCode + "|" + id;
	}
}
