package com.mivetia.bratania.core.mode.location.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LocationRSCheck extends HSJSONRemoteService{
	private double lat;
	private double lon;
	private int version;
	private String cityname;
	
	 public void setCityname(String cityname)
	  {
	    this.cityname = cityname;
	  }
	 
	 @Override
	protected String getURL() {
		return Config.URL_GET_LOCATION;
	}

	 @Override
	protected void addParam() throws JSONException {
		mainParam.put("latitude",lat);
		mainParam.put("longitude",lon);
		mainParam.put("resultversion",version);
		mainParam.put("cityname",cityname);
	}
	
	 public void setLat(double lat)
	  {
	    this.lat = lat;
	  }
	  
	  public void setLon(double lon)
	  {
	    this.lon = lon;
	  }
	  
	  public void setVersion(int version)
	  {
	    this.version = version;
	  }
}
