/*
 * Caches home page content as a LitePal record of four strings: entry data, recommended data, an
 * AdBSGetAll payload and a result version. Each has a plain getter and setter.
 */
package com.mivetia.bratania.core.litepal.type;

import org.litepal.crud.LitePalSupport;

public class HomePageCache extends LitePalSupport {


    /**
     * All four fields start as empty strings, so a fresh instance returns "" rather than null
     * until a setter stores another value.
     */
    public String entryData = "";
    public String recommendedData = "";
    public String AdBSGetAll = "";
    public String resultVersion = "";

    public String getEntryData() {
        return entryData;
    }

    public void setEntryData(String entryData) {
        this.entryData = entryData;
    }

    public String getRecommendedData() {
        return recommendedData;
    }

    public void setRecommendedData(String recommendedData) {
        this.recommendedData = recommendedData;
    }

    public String getAdBSGetAll() {
        return AdBSGetAll;
    }

    public void setAdBSGetAll(String adBSGetAll) {
        AdBSGetAll = adBSGetAll;
    }

    public String getResultVersion() {
        return resultVersion;
    }

    public void setResultVersion(String resultVersion) {
        this.resultVersion = resultVersion;
    }

}
