/*
 * Serializable place with latitude and longitude as doubles and an address string.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * A place: coordinates and its address text.
 */
public class Location implements Serializable {

	/**
	 * The coordinates default to 0.0, so a Location whose setters were never called reads as 0,0
	 * rather than as missing.
	 */
	private double latitude;

	private double longitude;

	/**
	 * Starts as an empty string rather than null, but setAddress(null) can still make getAddress
	 * return null.
	 */
	private String address = "";

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
