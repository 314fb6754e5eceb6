/*
 * Requests the ad queue for one channel and value, then maps the single JSON object it gets back
 * into one AdQueue wrapped in a ServiceResult. Unlike AdBSGetAll, it neither reads nor writes the
 * static cache, and it makes the remote call on every execution. The caller sets channel and value
 * before execution, and both are passed unchanged to the remote request.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.service.NMServiceResult;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.service.remote.AdQueueRSGetByChannel;
import com.mivetia.bratania.core.mode.rule.RulePool;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FileName : AdQueueBSGetByChannel<br>
 * 
 * 渠道获取广告
 */
public class AdQueueBSGetByChannel extends BizService {

    /**
     * Channel values for setChannel; onExecute forwards whichever value is set to the remote
     * request without checking it.
     */
    public static final int CHANNEL_APP = 1;
    public static final int CHANNEL_YP_CATALOG = 2;

    private int channel;
    private String value;

    public AdQueueBSGetByChannel(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // 获取数据
        AdQueueRSGetByChannel getByChannelRs = new AdQueueRSGetByChannel();
        getByChannelRs.setChannel(channel);
        getByChannelRs.setValue(value);
        getByChannelRs.setNeedDecode(false);
        // The remote result is cast to JSONObject, so this request expects a single object rather
        // than an array.
        JSONObject jsonObj = (JSONObject) getByChannelRs.syncExecute();

        ServiceResult result = new ServiceResult();
        result.setStatus(getByChannelRs.getResultStatus());

        AdQueue adQueue = new AdQueue();
        result.setAdQueue(adQueue);
        // With status 201 the result is returned at once, holding an empty AdQueue, before any
        // field of the response is read.
        if(result.getStatus() == 201) {
            return result;
        }

        adQueue.setVersion(jsonObj.optInt("version"));
        adQueue.setPositionId(jsonObj.optString("position_id"));

        String code = jsonObj.optString("code");
        LogUtil.debug("code--" + code);
        // Only nine fixed codes are mapped here, a subset of getAdQueueTypeByCodeString; any other
        // code, including video, audio and news codes, leaves the queue type unset.
        if (code.equals("1_1")) {
            adQueue.setType("1");
        } else if (code.equals("1_3")) {
            adQueue.setType("2");
        } else if (code.equals("1_4")) {
            adQueue.setType("4");
        }
        else if (code.equals("1_7")) {
            adQueue.setType("3");
        } else if (code.equals("1_8")) {
            adQueue.setType("5");
        } else if (code.equals("1_12")) {
            adQueue.setType("8");
        } else if (code.equals("1_13")) {
            adQueue.setType("9");
        } else if (code.equals("1_11")) {
            adQueue.setType("15");
        } else if (code.equals("1_18")) {
            adQueue.setType("14");
        }

        adQueue.setPlayMode(jsonObj.optInt("playmodel"));
        adQueue.setIntervalTime(jsonObj.optInt("interval_time"));
        adQueue.setContentSource(jsonObj.optInt("ad_type"));
        adQueue.setGoogleAdCode(jsonObj.optString("google_code"));
        adQueue.setGoogleAdHeight(jsonObj.optInt("google_height"));
        adQueue.setGoogleAdWidth(jsonObj.optInt("google_width"));
        // Size comes from the height and width keys here, where AdBSGetAll reads v_height and
        // v_width.
        adQueue.setHeight(jsonObj.optInt("height"));
        adQueue.setWidth(jsonObj.optInt("width"));
        adQueue.setShowAtPosition(jsonObj.optInt("position"));

        JSONArray ad = jsonObj.optJSONArray("ad");
        RulePool.getInstance();

        for (int k = 0; k < ad.length(); k++) {
            JSONObject jsonObject = ad.optJSONObject(k);

            Ad adObject = new Ad();
            // The Ad is added to the queue's list before its fields are filled; the list holds the
            // same object, so it sees the values set below.
            adQueue.getAds().add(adObject);

            adObject.setV_path(jsonObject.optString("v_path"));
            // Only content source 2 gets v_url here, whereas AdBSGetAll also accepts 5.
            if (adQueue.getContentSource() == 2) {
                adObject.setV_url(jsonObject.optString("v_url"));
            }
            adObject.setCustomer_id(jsonObject.optString("customer_id"));
            adObject.setVerticalImageURL(jsonObject.optString("v_path"));
            adObject.setHorizontalImageURL(jsonObject.optString("h_path"));
            adObject.setOpenType(jsonObject.optInt("open_type"));
            adObject.setTitle(jsonObject.optString("words"));
            adObject.setContentId(jsonObject.optString("content_id"));
            adObject.setTargetUrl(jsonObject.optString("url"));
            adObject.setWeight(jsonObject.optInt("weights"));
            // 私有数据
            adObject.setId(jsonObject.optInt("picture_id"));

            JSONObject appObj = jsonObject.optJSONObject("app");
            if (appObj != null) {
                JSONObject loginrule = appObj.optJSONObject("loginrule");
                if(loginrule != null) {
                    loginrule.optInt("app");
                }
            }

        }

        return result;
    }

    /**
     * 获取广告专区渠道
     * 
     * @return
     */
    public int getChannel() {
        return channel;
    }

    /**
     * 设置广告专区渠道
     * 
     * @param channel
     *            广告专区渠道值
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 获取广告专区值
     * 
     * @return
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置广告专区值
     * 
     * @param value
     *            广告专区值
     */
    public void setValue(String value) {
        this.value = value;
    }

    public static class ServiceResult extends NMServiceResult {

        /**
         * Set in onExecute on every path, including the early 201 return.
         */
        private AdQueue adQueue;

        public AdQueue getAdQueue() {
            return adQueue;
        }

        public void setAdQueue(AdQueue adQueue) {
            this.adQueue = adQueue;
        }

        @Override
        public String getStatusMessage() {
            return null;
        }

    }
}
