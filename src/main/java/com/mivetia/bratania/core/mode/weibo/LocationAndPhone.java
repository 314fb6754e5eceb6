/*
 * Serializable pairing of one Location with a list of WeiboPhoneInfo entries; the class has
 * setLocation and addPhoneInfo but no getters.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocationAndPhone implements Serializable {

	private Location location;
	private ArrayList<WeiboPhoneInfo> phoneInfos;

	public void setLocation(Location location) {
		this.location = location;
	}

	public void addPhoneInfo(WeiboPhoneInfo phoneInfo) {
		// Creates the list on the first add, so it stays null for an object that never has a phone
		// added.
		if (phoneInfos == null) {
			phoneInfos = new ArrayList<WeiboPhoneInfo>();
		}
		phoneInfos.add(phoneInfo);
	}
}
