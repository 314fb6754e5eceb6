/*
 * Holds one location string as a LitePal record. The no-argument constructor sets it to an empty
 * string instead of null.
 */
package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

public class YPLocationInfo extends LitePalSupport {


   String LocationData;

    public String getLocationData() {
        return LocationData;
    }

    public void setLocationData(String locationData) {
        LocationData = locationData;
    }


    public YPLocationInfo() {
        LocationData = "";
    }


}
