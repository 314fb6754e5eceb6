/*
 * Downloads the full ad-slot list, or reuses the raw JSON already held in the static
 * AdQueueCacheHashMap fields, and turns each slot object into an AdQueue with its Ad entries. Each
 * queue is keyed by a type string from getAdQueueTypeByCodeString. The keyed queues are published
 * to AdQueueCacheHashMap.dataCache and written out through AdQueueCacheBSSave, and the list is
 * then returned in a ServiceResult. The static fields are shared state: while resultString is
 * non-empty, later runs skip the network and reparse the same text. setCurrentVersion must be
 * called before execution so the remote call can report an unchanged version.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.service.NMServiceResult;
import com.mivetia.bratania.core.mode.ad.Ad;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.AdQueueCacheHashMap;
import com.mivetia.bratania.core.mode.ad.service.remote.AdRSGetAll;
import com.mivetia.bratania.core.mode.rule.RulePool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FileName : AdBSGetAll<br>
 * 
 * 广告列表获取
 */
public class AdBSGetAll extends BizService {

    /**
     * Version the client already holds; it is sent with the remote request, compared with the
     * version that comes back, and copied into the ServiceResult.
     */
    private String currentVersion;

    public AdBSGetAll(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        String result;
        int resultStatus;

        // While resultString stays non-empty no remote request is made, and the cached status is
        // reused with the cached text.
        if (AdQueueCacheHashMap.resultString != null
                && AdQueueCacheHashMap.resultString.length() > 0) {
            result = AdQueueCacheHashMap.resultString;
            resultStatus = AdQueueCacheHashMap.resultStatus;
        } else {
            // 获取数据
            AdRSGetAll getAllRs = new AdRSGetAll();
            getAllRs.setCurrentVersion(currentVersion);
            getAllRs.setNeedDecode(false);
            Object jsonObj = getAllRs.syncExecute();
            result = jsonObj.toString();
            // When the server reports the version the client already has, the method returns null
            // before the static cache is touched, so nothing is parsed, saved or replaced.
            if (currentVersion != null
                    && currentVersion.equals(getAllRs.getResultVersion())) {
                return null;
            }
            resultStatus = getAllRs.getResultStatus();

            // Only a fetch with a new version reaches here; status, version and raw text are
            // stored together so the cached branch above can replay them on later runs.
            AdQueueCacheHashMap.resultStatus = getAllRs.getResultStatus();
            AdQueueCacheHashMap.resultVersion = getAllRs.getResultVersion();
            AdQueueCacheHashMap.resultString = result;
        }
        // An empty body skips parsing, saving and the version write, and the method returns null.
        if (result.length() > 0) {
            ArrayList<AdQueue> adQueueList = new ArrayList<AdQueue>();
            // Parsing happens before the version is saved, so text that is not a JSON array throws
            // here and the stored advertise version stays as it was.
            JSONArray categoryJsonArray = new JSONArray(result);
            // 保存版本号
            Config.saveAdvertiseVersion(context,
                    AdQueueCacheHashMap.resultVersion);
            // 保存数据
            HashMap<String, AdQueueCache> cache = new HashMap<String, AdQueueCache>();

            // Each array element is one ad slot and yields one AdQueue in the list plus one cache
            // entry under its derived type.
            for (int j = 0; j < categoryJsonArray.length(); j++) {
                JSONObject adArrayJsonObject = categoryJsonArray
                        .optJSONObject(j);

                RulePool.getInstance();
                AdQueue adQueue = new AdQueue();
                List<Ad> adList = new ArrayList<Ad>();
                adQueue.setPlayMode(adArrayJsonObject.optInt("playmodel")); // 播放模式
                adQueue.setVersion(adArrayJsonObject.optInt("version"));

                adQueue.setScreen_width(adArrayJsonObject
                        .optInt("screen_width"));
                adQueue.setIs_hover(adArrayJsonObject.optInt("is_hover"));
                String code = adArrayJsonObject.optString("code");// ad_code
                // The derived type string becomes the cache key for this slot; unmatched codes
                // fall back to "0".
                String adQueueType = getAdQueueTypeByCodeString(code);

                adQueue.setType(adQueueType); // 卡槽id
                adQueue.setCode(code);
                adQueue.setVideo_show_time(adArrayJsonObject
                        .optString("video_show_time"));
                adQueue.setVideo_show_long(adArrayJsonObject
                        .optInt("video_show_long"));
                adQueue.setVideo_rule_type(adArrayJsonObject
                        .optInt("video_rule_type"));
                adQueue.setIntervalTime(adArrayJsonObject.optInt("interval_time"));
                adQueue.setContentSource(adArrayJsonObject.optInt("ad_type"));
                adQueue.setGoogleAdCode(adArrayJsonObject
                        .optString("google_code"));
                adQueue.setGoogleAdHeight(adArrayJsonObject
                        .optInt("google_height"));
                adQueue.setGoogleAdWidth(adArrayJsonObject
                        .optInt("google_width"));
                adQueue.setHeight(adArrayJsonObject.optInt("v_height"));
                adQueue.setWidth(adArrayJsonObject.optInt("v_width"));
                adQueue.setShowAtPosition(adArrayJsonObject.optInt("position"));
                adQueue.setPositionid(adArrayJsonObject.optString("positionid"));
                adQueue.setName(adArrayJsonObject.optString("name"));
                
                adQueue.setVideoImg(adArrayJsonObject.optString("video_image"));
                
                adQueue.setShowrule(adArrayJsonObject.optString("showrule"));
                adQueue.setShowlong(adArrayJsonObject.optString("showlong"));
                LogUtil.debug("code = " + code + " , add " + adQueueType
                        + ", position = " + adQueue.getShowAtPosition());
                Log.i("code = ", "code = " + code + " , add " + adQueueType
                        + ", position = " + adQueue.getShowAtPosition());
                // A slot without an "ad" array makes optJSONArray return null, and its queue then
                // has no ads.
                JSONArray ad = adArrayJsonObject.optJSONArray("ad");

                for (int k = 0; ad != null && k < ad.length(); k++) {
                    JSONObject jsonObject = ad.optJSONObject(k);
                    Ad adObject = new Ad();
                    adObject.setCustomer_id(jsonObject
                            .optString("customer_id"));
                    adObject.setVerticalImageURL(jsonObject.optString("v_path"));
                    // Content source 2 or 5 also gets v_url; v_path is set on both paths and was
                    // already stored as the vertical image URL above.
                    if (adQueue.getContentSource() == 2
                            || adQueue.getContentSource() == 5) {
                        adObject.setV_path(jsonObject.optString("v_path"));
                        adObject.setV_url(jsonObject.optString("v_url"));
                    } else {
                        adObject.setV_path(jsonObject.optString("v_path"));
                    }
                    adObject.setSource_type(jsonObject.optString("source_type"));
                    adObject.setHorizontalImageURL(jsonObject
                            .optString("h_path"));
                    adObject.setTargetUrl(jsonObject.optString("url"));
                    adObject.setOpenType(jsonObject.optInt("open_type"));
                    adObject.setTitle(jsonObject.optString("words"));
                    adObject.setContentId(jsonObject.optString("content_id"));
                    adObject.setWeight(jsonObject.optInt("weights"));
                    // 私有数据
                    adObject.setWidth(jsonObject.optInt("v_width"));
                    adObject.setHeight(jsonObject.optInt("v_height"));
                    adObject.setId(jsonObject.optInt("picture_id"));

                    jsonObject.optJSONObject("app");
                    adList.add(adObject);
                }

                adQueue.setAds(adList);

                AdQueueCache adQueueCache = new AdQueueCache();
                adQueueCache.setAdQueue(adQueue);
                // 添加至列表
                adQueueList.add(adQueue);
                // put replaces any earlier slot with the same type key, so the later slot in the
                // array wins in the map while the list keeps every queue.
                cache.put(adQueueType, adQueueCache);
            }

            // 保存数据
            AdQueueCacheBSSave save = new AdQueueCacheBSSave(context);
            save.setAdQueueCacheHashMap(cache);
            // The static map is replaced before the save runs, so readers of dataCache see the new
            // queues even if the save reports failure.
            AdQueueCacheHashMap.dataCache = cache;
            // The save runs synchronously on this thread and its Boolean is only logged; a false
            // value does not change what is returned.
            boolean isSaveSucceess = (Boolean) save.syncExecute();
            LogUtil.debug("isSaveSucceess is " + isSaveSucceess);
            
            ServiceResult serviceResult = new ServiceResult(adQueueList);
            serviceResult.setStatus(resultStatus);
            // The result carries the caller's currentVersion, not the version received from the
            // server or cache.
            serviceResult.setResultVersion(currentVersion);

            return serviceResult;
        }
        return null;
    }

    /**
     * 设置当前客户端版本号
     * 
     * @param currentVersion
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * 返回结果
     */
    public static class ServiceResult extends NMServiceResult {

        /**
         * Filled from the caller's version in onExecute.
         */
        private String resultVersion;

        /**
         * Holds the list reference passed to the constructor.
         */
        private List<AdQueue> adQueueList;

        public ServiceResult(List<AdQueue> adQueueList) {
            this.adQueueList = adQueueList;
        }

        @Override
        public String getResultVersion() {
            return resultVersion;
        }

        public List<AdQueue> getQueueList() {
            return adQueueList;
        }

        @Override
        public void setResultVersion(String resultVersion) {
            this.resultVersion = resultVersion;
        }

        /**
         * No message text is given for any status.
         */
        @Override
        public String getStatusMessage() {
            return null;
        }

    }

    /**
     * Maps an ad-slot code to its cache key string. Fixed codes such as "1_1" map to fixed
     * numbers. "1_video_a_b" and "1_audio_a_b" pass their two numeric parts to AdQueueCache. Any
     * other code with three or more underscore-separated parts is read as a node id plus a showAt
     * value. Everything else yields "0". optString supplies "" for a missing code, which splits
     * into one part and gives "0".
     */
    public static String getAdQueueTypeByCodeString(String code) {
        String type = "0";
        if (code.equals("1_1")) {
            type = String.valueOf(1);
            LogUtil.debug("add TYPE_STARTUP");
        } else if (code.equals("1_3")) {
            type = String.valueOf(2);
            LogUtil.debug("add TYPE_DESKTOP");
        } else if (code.equals("1_4")) {
            type = String.valueOf(4);
            LogUtil.debug("add TYPE_SPONSORED");
        } else if (code.equals("1_7")) {
            type = String.valueOf(3);
            LogUtil.debug("add TYPE_NEWS_DETAIL");
        } else if (code.equals("1_8")) {
            type = String.valueOf(5);
            LogUtil.debug("add TYPE_YP_SEARCH");
        }

        else if (code.equals("1_11")) {
            type = String.valueOf(15);
            LogUtil.debug("add TYPE_TABLETOP_GALLERY");
        } else if (code.equals("1_12")) {
            type = String.valueOf(8);
            LogUtil.debug("add TYPE_YP_USER_CENTER");
        } else if (code.equals("1_13")) {
            type = String.valueOf(9);
            LogUtil.debug("add TYPE_NETEASE_NEWS_TOP");
        }
        else if (code.equals("1_9")) {
            type = String.valueOf(6);
            LogUtil.debug("add TYPE_YP_BANNER");
        } else if (code.equals("1_10")) {
            type = String.valueOf(7);
            LogUtil.debug("add TYPE_YP_SHOP_DETAIL");
        } else if (code.equals("1_14")) {
            type = String.valueOf(10);
            LogUtil.debug("add TYPE_NETEASE_NEWS_HTML");
        } else if (code.equals("1_15")) {
            type = String.valueOf(11);
            LogUtil.debug("add TYPE_NETEASE_NEWS_ONE");
        } else if (code.equals("1_16")) {
            type = String.valueOf(12);
            LogUtil.debug("add TYPE_NETEASE_NEWS_TWO");
        } else if (code.equals("1_17")) {
            type = String.valueOf(13);
            LogUtil.debug("add TYPE_NETEASE_NEWS_THREE");
        } else if (code.equals("1_18")) {
            type = String.valueOf(14);
            LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
        }else if (code.equals("1_22")) {
            type = String.valueOf(16);
            LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
        }else if (code.equals("1_23")) {
            type = String.valueOf(17);
            LogUtil.debug("add TYPE_COVER_AD");
        }else if (code.equals("1_24")) {
            type = String.valueOf(18);
            LogUtil.debug("add TYPE_CODE_SUPERNATANT");
        }else if (code.equals("1_25")) {
            type = String.valueOf(19);
            LogUtil.debug("add TYPE_CODE_PAPER");
        }else if (code.equals("1_26")) {
            type = String.valueOf(20);
            LogUtil.debug("add TYPE_CODE_COLUMNS");
        }
        else if (code.startsWith("1_video_")){
        	String videoValue[] = code.split("_");
        	// Needs at least four parts: "1_video_7_2" splits into [1, video, 7, 2] and asks for
        	// the key of category 7 and rule 2, while "1_video_7" gives "0". These parse calls sit
        	// outside any try, so a non-numeric part throws to the caller.
        	type = String.valueOf((videoValue.length > 3)? AdQueueCache.getVideoAdCategoryCacheType(Integer.parseInt(videoValue[2]), Integer.parseInt(videoValue[3])) : 0);
        }else if (code.startsWith("1_audio_")){
        	String audioValue[] = code.split("_");
        	// Same shape as the video branch, using the audio key builder.
        	type = String.valueOf((audioValue.length > 3)? AdQueueCache.getAudioAdCategoryCacheType(Integer.parseInt(audioValue[2]), Integer.parseInt(audioValue[3])) : 0);
        }
        else {
            String newvsValues[] = code.split("_");
            // Codes with two parts or fewer keep "0"; a NumberFormatException from any part also
            // resets the type to "0".
            if (newvsValues.length >= 3) {
            	try{
            		int nodeId = Integer.parseInt(newvsValues[1]);
            		// With four parts the third is scaled by 100 and the fourth added, so
            		// "1_5_3_4" gives nodeId 5 and showAt 3*100+4 = 304.0. With three parts,
            		// "1_5_2.5" gives showAt 2.5.
            		double showAt = (newvsValues.length >= 4) ? Double.parseDouble(newvsValues[2]) *100+Integer.parseInt(newvsValues[3]): Double.parseDouble(newvsValues[2]);
                    // show at 保留到小数后两位
                    DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
                    // Formatting with Locale.US keeps a dot separator that Double.valueOf can
                    // read. Rounding to two decimals matches the rounding AdQueueCacheBSLoad
                    // applies when it rebuilds these keys.
                    showAt = Double.valueOf(df.format(showAt));
            		type = AdQueueCache.getNewsCategoryCacheType(nodeId, showAt);
                		
            	}catch(NumberFormatException e){
            		type = "0";
            	}
            }
        }
        return type;
    }

    /**
     * Builds one Ad from a single ad JSON object with the same field mapping as the loop in
     * onExecute, with two differences: v_url is read when the ad's own source_type is "2" rather
     * than from a queue's content source, and customer_id is not read.
     */
    public static Ad resolveAdJson (JSONObject jsonObject){
    	Ad adObject = new Ad();
        adObject.setVerticalImageURL(jsonObject.optString("v_path"));
        adObject.setV_path(jsonObject.optString("v_path"));
        if (jsonObject.optString("source_type").equals("2")) {
            adObject.setV_url(jsonObject.optString("v_url"));
        } 
        adObject.setSource_type(jsonObject.optString("source_type"));
        adObject.setHorizontalImageURL(jsonObject
                .optString("h_path"));
        adObject.setTargetUrl(jsonObject.optString("url"));
        adObject.setOpenType(jsonObject.optInt("open_type"));
        adObject.setTitle(jsonObject.optString("words"));
        adObject.setContentId(jsonObject.optString("content_id"));
        adObject.setWeight(jsonObject.optInt("weights"));
        // 私有数据
        adObject.setWidth(jsonObject.optInt("v_width"));
        adObject.setHeight(jsonObject.optInt("v_height"));
        adObject.setId(jsonObject.optInt("picture_id"));
        
        jsonObject.optJSONObject("app");
		return adObject;
    	
    }
    
}
