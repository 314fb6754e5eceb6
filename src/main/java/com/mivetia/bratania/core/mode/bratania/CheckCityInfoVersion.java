/*
 * Persists city data in the private "city_info" SharedPreferences file: a version, the selected
 * city id, the last located city, and the city list as one '|'-joined string, which loadCities
 * parses back into an AllCityInfo. A missing list counts as a reset: getCityInfoVersion and
 * loadCities then clear every key, so a saved version or city id survives only alongside a stored
 * list.
 */
package com.mivetia.bratania.core.mode.bratania;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class CheckCityInfoVersion {

	private SharedPreferences sp;
	private int version;
	private static final String CITY_INFO = "city_info";
	private static final String CITY_VERSION = "city_version";
	private static final String CITY_ID = "city_id";
	private static final String CITIES = "cities";
	private static final String LOCATION_CITY = "location_city";
	private static final String LON = "lon";
	private static final String LAT = "lat";

	public CheckCityInfoVersion(Context context) {
		Context applicationContext = context.getApplicationContext();
		sp = applicationContext.getSharedPreferences(CITY_INFO, Context.MODE_PRIVATE);
	}

	public int getCityInfoVersion() {
		// When no list is stored, the whole file is cleared and 0 is returned, even if a version
		// was saved.
		version = sp.getInt(CITY_VERSION, 0);
		String cities = sp.getString(CITIES, null);
		if (cities == null) {
			clean();
			return 0;
		}
		return version;
	}
	
	public void saveCityVersion(int versions) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(CITY_VERSION, versions);
		editor.commit();
	}
	
	public String getCityId(){
		return sp.getString(CITY_ID, "");
	}
	
	public void saveCityId(String cityId) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(CITY_ID, cityId);
		editor.commit();
	}
	
	public String getLastLocationCity() {
		return sp.getString(LOCATION_CITY, "");
	}
	
	public void saveLastLocationCity(String locationCityId) {
		sp.edit().putString(LOCATION_CITY, locationCityId).commit();
	}
	
	public void clean() {
		sp.edit().clear().commit();
	}
	
	public void saveCities(AllCityInfo allCityInfo) {
		allCityInfo.getAllCityInfoList();
		SharedPreferences.Editor editor = sp.edit();
		StringBuilder stringBuilder = new StringBuilder();
		boolean flag = true;
		// Entries are joined with '|' and no trailing separator; an empty list stores an empty
		// string, which loadCities reads as zero cities.
		for (YPLocationInfo info : allCityInfo.getAllCityInfoList()) {
			if (!flag) {
				stringBuilder.append("|");
			}
			stringBuilder.append(info.toString());
			flag = false;
		}
		editor.putString(CITIES, stringBuilder.toString());
		editor.commit();
	}
	
	public AllCityInfo loadCities() {
		AllCityInfo allCityInfo = new AllCityInfo();
		String cities = sp.getString(CITIES, null);
		if (cities == null) {
			clean();
			return null;
		}
		// each city is stored as four consecutive fields: zh name, en name, city code, id
		String[] split = cities.split("\\|");
		// count is the start index of the last full group of four: 8 fields give (2 - 1) * 4 = 4,
		// so cities start at 0 and 4; with 10 fields the last two are ignored.
		int count = (split.length / 4) - 1;
		count = count*4;
		boolean flag = true;
		String cityId = getCityId();
		ArrayList<YPLocationInfo> allCityInfoList = new ArrayList<YPLocationInfo>();
		// The loop header adds one after the three in-body increments, so i advances by four per
		// city.
		for (int i = 0; i <= count; i++) {
			YPLocationInfo info = new YPLocationInfo();
			info.setZhName(split[i]);
			i++;
			info.setEnName(split[i]);
			i++;
			info.setCityCode(split[i]);
			i++;
			info.setId(split[i]);
			allCityInfoList.add(info);
			// After the first match the flag skips the check, so the first matching city wins;
			// with no match currentCityInfo stays null.
			if (!flag) {
				continue;
			}
			if (cityId == null || cityId.length() == 0) {
				allCityInfo.setCurrentCityInfo(info);
				flag = !flag;
			} else if (cityId.equals(info.getId())) {
				allCityInfo.setCurrentCityInfo(info);
				flag = !flag;
			}
		}
		allCityInfo.setAllCityInfoList(allCityInfoList);
		allCityInfo.setCurrentVersion(getCityInfoVersion());
		return allCityInfo;
	}

}
