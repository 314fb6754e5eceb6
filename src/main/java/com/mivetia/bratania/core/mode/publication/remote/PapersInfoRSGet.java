/*
 * Builds the request for paper issue records from the constructor's arguments, sent to the
 * paper-info URL. appid, datetype, datevalue and num go out as strings. zt takes the app's
 * resource type unless an HD image is asked for. ordertype and keywords go out as given.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取往期到今日的报纸日志
 *
 */
public class PapersInfoRSGet extends HSJSONRemoteService {
    private String appid;
    private int num;
    private int datetype;
    private String dateValue;
    private boolean getHDImage = false;
    private int ordertype;
    private String keywords;
    
    public PapersInfoRSGet(String appid, int num, int datetype,
            String dateValue,int ordertype,String keywords, boolean getHDImage) {
        this.appid = appid;
        this.num = num;
        this.datetype = datetype;
        this.dateValue = dateValue;
        this.getHDImage = getHDImage;
        this.ordertype=ordertype;
        this.keywords=keywords;
    }

    @Override
    protected void addParam() throws JSONException {
        // Concatenating with an empty string turns each value into text, so an int 5 becomes "5"
        // and a null appid becomes "null".
        mainParam.put("appid", ""+appid);
        // 请求类型
        mainParam.put("datetype", ""+datetype);
        // 请求值
        mainParam.put("datevalue", ""+dateValue);
        // 每次获取的版数
        mainParam.put("num", ""+num);
        // 图片资源的大小，高清图时为0
        int resourceType = NMApplicationContext.getInstance().getResourceType();
        if (getHDImage) {
            mainParam.put("zt", 0);
        } else {
            mainParam.put("zt", resourceType);
        }

        // Unlike the values above, ordertype goes out as a number rather than a string.
        mainParam.put("ordertype", ordertype);
        mainParam.put("keywords", keywords);
        
        
    }

    @Override
    public String getURL() {
        return Config.URL_PAPER_INFO;
    }

}
