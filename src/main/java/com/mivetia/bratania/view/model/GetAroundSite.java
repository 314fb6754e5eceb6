/*
 * Holds one nearby place as an immutable value: the constructor sets all four fields once, and
 * getters only read them back.
 */
package com.mivetia.bratania.view.model;

/**
 * A place near a picked position: its name, address and coordinates.
 */
public class GetAroundSite {

    private final String siteName;
    private final String address;
    /**
     * Coordinates are kept as plain doubles exactly as passed in; nothing here checks their range.
     */
    private final double latitude;
    private final double longitude;

    public GetAroundSite(String siteName, String address, double latitude, double longitude) {
        this.siteName = siteName;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
