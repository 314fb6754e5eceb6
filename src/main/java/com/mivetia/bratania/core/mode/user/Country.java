package com.mivetia.bratania.core.mode.user;

/**
 * 国家和区号
 */
public class Country {

	/**
	 * code is a string, so a leading + or zero of the area code is kept.
	 */
	private String code;

	private String name;

	/**
	 * The server's "message" for this country, shown under the phone number when not empty.
	 */
	private String hint;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
