/*
 * Serializable holder for a city list, a current city, a check city and a version number.
 * CheckCityInfoVersion.loadCities fills it, and saveCities writes out its list.
 */
package com.mivetia.bratania.core.mode.bratania;

import java.io.Serializable;
import java.util.ArrayList;

public class AllCityInfo implements Serializable{
	private int currentVersion;
	private YPLocationInfo checkCityInfo;
	/**
	 * loadCities sets this to the entry whose id matches the saved city id, or to the first entry
	 * when no id is saved; it stays null when nothing matches.
	 */
	private YPLocationInfo currentCityInfo;
	private ArrayList<YPLocationInfo> allCityInfoList;

	public YPLocationInfo getCheckCityInfo() {
		return checkCityInfo;
	}

	public void setCheckCityInfo(YPLocationInfo checkCityInfo) {
		this.checkCityInfo = checkCityInfo;
	}

	public YPLocationInfo getCurrentCityInfo() {
		return currentCityInfo;
	}

	public void setCurrentCityInfo(YPLocationInfo currentCityInfo) {
		this.currentCityInfo = currentCityInfo;
	}

	public ArrayList<YPLocationInfo> getAllCityInfoList() {
		return allCityInfoList;
	}

	public void setAllCityInfoList(ArrayList<YPLocationInfo> allCityInfoList) {
		this.allCityInfoList = allCityInfoList;
	}

	public int getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(int currentVersion) {
		this.currentVersion = currentVersion;
	}
}
