package com.mivetia.bratania.core.mode;

/**
 * A contact of the phone's address book.
 */
public class MyContacts {

	private String name;

	private String phone;

	/**
	 * There are no setters, so name and phone are set only here.
	 */
	public MyContacts(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
