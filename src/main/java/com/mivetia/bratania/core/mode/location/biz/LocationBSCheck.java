package com.mivetia.bratania.core.mode.location.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.location.remote.LocationRSCheck;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.YPLocationInfo;
import com.mivetia.bratania.core.util.LocationUtil;
import com.mivetia.bratania.core.util.Tool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Resolves the user's city from coordinates, version and cached city name. It fills AllCityInfo
 * only when the response has "all_city", but always returns the result status.
 */
public class LocationBSCheck extends BizService {

	private LocationRSCheck check;
	private YPLocationInfo checkLoaction;
	private YPLocationInfo currentLocation;
	private ArrayList<YPLocationInfo> cityList;
	private int version;
	private AllCityInfo citiesInfo;
	
	public LocationBSCheck(Context aty) {
		super(aty);
		check = new LocationRSCheck();
		cityList = new ArrayList<YPLocationInfo>();
		citiesInfo = new AllCityInfo();
	}

	@Override
	protected Object onExecute() throws Exception {
	    JSONArray array = null;
        JSONObject location = null;
        JSONObject data = null;
		String jsonString = check.syncExecute().toString();
		currentLocation = new YPLocationInfo();
		checkLoaction = new YPLocationInfo();
		JSONObject obj = new JSONObject(jsonString);
		if (obj.has("all_city")) {
			// This local shadows the field check only inside this block. The return at the end
			// reads the request's field again.
			JSONObject check = obj.optJSONObject("location1");
			// If location1 has an id, it sets both the current and the check city. Otherwise only
			// the current city comes from "location", and the check city stays empty.
			if (check != null && check.has("id")) {
				currentLocation.setId(check.optString("id"));
				currentLocation.setZhName(check.optString("name"));
				currentLocation.setEnName(check.optString("englishname"));
				currentLocation.setCityCode(check.optString("code"));
				
				checkLoaction.setId(check.optString("id"));
				checkLoaction.setZhName(check.optString("name"));
				checkLoaction.setEnName(check.optString("englishname"));
				checkLoaction.setCityCode(check.optString("code"));
			} else {
				// On this path "location" is required; a missing key makes the next line throw.
				location = obj.optJSONObject("location");
				currentLocation.setId(location.optString("id"));
				currentLocation.setZhName(location.optString("name"));
				currentLocation.setEnName(location.optString("englishname"));
				currentLocation.setCityCode(location.optString("code"));
			}
			array = obj.optJSONArray("all_city");
			if(array!=null){
				int count = array.length();
				for (int i = 0; i < count; i++) {
					data = (JSONObject) array.get(i);
					YPLocationInfo l = new YPLocationInfo();
					l.setId(data.optString("id"));
					l.setZhName(data.optString("name"));
					l.setEnName(data.optString("englishname"));
					l.setCityCode(data.optString("code"));
					cityList.add(l);
				}
			}
			citiesInfo.setCheckCityInfo(checkLoaction);
			citiesInfo.setCurrentCityInfo(currentLocation);
			citiesInfo.setAllCityInfoList(cityList);
			// This is the version given to setVersion before execution, not the server's result
			// version. That one is read through getRestultVersion.
			citiesInfo.setCurrentVersion(version);
		}
		return check.getResultStatus();
	}
	
	public void setLon(double lon){
		check.setLon(lon);
	}
	
	public void setLat(double lat){
		check.setLat(lat);
	}
	
	/**
	 * Call this before execution so that both the request and citiesInfo carry the version.
	 */
	public void setVersion(int version) {
		this.version = version;
		check.setVersion(version);
	}
	
	public AllCityInfo getCitiesInfo(){
		return citiesInfo;
	}
	
	public int getRestultVersion(){
		return Tool.getInt(check.getResultVersion());
	}
	
	public void setCityName(){
		check.setCityname(LocationUtil.getCityCache());
	}
}
