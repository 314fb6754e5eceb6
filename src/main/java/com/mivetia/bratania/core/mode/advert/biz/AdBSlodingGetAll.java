/*
 * Fetches every ad layer from the server in one request and, unless the caller's version already
 * matches the server's, rebuilds them as AdQueue objects with their Ad lists. Each layer's code
 * string is mapped to a cache type key, and the layers are gathered into a map keyed by that type;
 * that map becomes the shared in-memory cache and is handed to AdQueueCacheBSSave for storage. The
 * caller sets the current version before execution and gets back a ServiceResult holding the
 * queues in server order, the request status and a version.
 */
package com.mivetia.bratania.core.mode.advert.biz;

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
import com.mivetia.bratania.core.mode.ad.service.biz.AdQueueCacheBSSave;
import com.mivetia.bratania.core.mode.advert.remote.AdlodingGetAll;
import com.mivetia.bratania.core.mode.rule.RulePool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdBSlodingGetAll extends BizService {

	/**
	 * Version the caller already holds; it is sent with the request and compared with the returned
	 * version. When null, no comparison is made, so any returned data is parsed.
	 */
	private String currentVersion;

	public AdBSlodingGetAll(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		AdlodingGetAll slodingGetAll = new AdlodingGetAll();
		slodingGetAll.setCurrentVersion(currentVersion);
		slodingGetAll.setNeedDecode(false);
		ArrayList<AdQueue> result = new ArrayList<AdQueue>();
		List<String> displayRuleCodeList = new ArrayList<String>();
		// The request runs before the version check, because the server's version is only known
		// from its reply.
		Object o = slodingGetAll.syncExecute();

		// A match means nothing changed, so null is returned and neither the cache nor the stored
		// version is touched.
		if (currentVersion != null
				&& currentVersion.equals(slodingGetAll.getResultVersion())) {
			// 已经是最新版本
			return null;
		}

		if (o == null) {
			return null;
		}

		JSONArray data = new JSONArray(o.toString());
		// The new version is stored as soon as non-null data arrives, before any layer is parsed.
		Config.saveAdvertiseVersion(context, slodingGetAll.getResultVersion());
		HashMap<String, AdQueueCache> dataCache = new HashMap<String, AdQueueCache>();
		for (int i = 0, size = data.length(); i < size; i++) {
			JSONObject object = data.optJSONObject(i);// 获取当前对象

			RulePool.getInstance();
			AdQueue queue = new AdQueue();
			List<Ad> ads = new ArrayList<Ad>();
			queue.setPlayMode(object.optInt("playmodel"));
			queue.setVersion(object.optInt("version"));
			queue.setScreen_width(object.optInt("screen_width"));
			queue.setIs_hover(object.optInt("is_hover"));
			// The raw code stays on the queue, while the derived type becomes the map key below.
			String codeString = object.optString("code");
			String code = getAdQueueTypeByCodeString(codeString);
			queue.setType(code);
			queue.setCode(codeString);
			queue.setVideo_show_time(object.optString("video_show_time"));
			queue.setVideo_show_long(object.optInt("video_show_long"));
			queue.setVideo_rule_type(object.optInt("video_rule_type"));
			queue.setIntervalTime(object.optInt("interval_time"));
			queue.setContentSource(object.optInt("ad_type"));
			queue.setGoogleAdCode(object.optString("google_code"));
			queue.setGoogleAdHeight(object.optInt("google_height"));
			queue.setGoogleAdWidth(object.optInt("google_width"));
			queue.setHeight(object.optInt("height"));
			queue.setWidth(object.optInt("width"));
			queue.setShowAtPosition(object.optInt("position"));
			queue.setPositionId(object.optString("positionid"));
			queue.setVideoImg(object.optString("video_image"));
			queue.setShowrule(object.optString("showrule"));
			queue.setShowlong(object.optString("showlong"));
			LogUtil.debug("code = " + codeString + " , add " + code
					+ ", position = " + queue.getShowAtPosition());
			Log.i("code = ", "code = " + codeString + " , add " + code
					+ ", position = " + queue.getShowAtPosition());
			JSONArray adArray = object.optJSONArray("ad");
			// Each layer entry is expected to hold an "ad" array; each element becomes one Ad,
			// kept in server order.
			for (int j = 0; j < adArray.length(); j++) {
				JSONObject adJson = adArray.optJSONObject(j);
				Ad ad = new Ad();
				ad.setCustomer_id(adJson.optString("customer_id"));
				ad.setVerticalImageURL(adJson.optString("v_path"));
				ad.setV_path(adJson.optString("v_path"));
				// v_url is read only when the layer's ad_type is 2 or 5; for other sources it
				// stays unset on the Ad.
				if (queue.getContentSource() == 2
						|| queue.getContentSource() == 5) {
					ad.setV_url(adJson.optString("v_url"));
				}
				ad.setSource_type(adJson.optString("source_type"));
				ad.setHorizontalImageURL(adJson.optString("h_path"));
				ad.setTargetUrl(adJson.optString("url"));
				ad.setOpenType(adJson.optInt("open_type"));
				ad.setTitle(adJson.optString("words"));
				ad.setContentId(adJson.optString("content_id"));
				ad.setWeight(adJson.optInt("weights"));
				ad.setWidth(adJson.optInt("v_width"));
				ad.setHeight(adJson.optInt("v_height"));
				ad.setId(adJson.optInt("picture_id"));
				adJson.optJSONObject("app");
				ads.add(ad);
			}
			queue.setAds(ads);// 为当前所添加的广告层添加广告
			AdQueueCache queueCache = new AdQueueCache();
			queueCache.setAdQueue(queue);
			result.add(queue);
			// Layers whose codes map to the same type overwrite each other here, for example two
			// unrecognised codes that both yield "0"; only the last one stays in the cache, while
			// the result list keeps them all.
			dataCache.put(code, queueCache);
		}

		// 保存到数据库
		AdQueueCacheBSSave save = new AdQueueCacheBSSave(context);
		save.setAdQueueCacheHashMap(dataCache);

		// The static field is replaced before the save runs, so readers of AdQueueCacheHashMap see
		// the new layers whatever the save returns.
		AdQueueCacheHashMap.dataCache = dataCache;

		boolean isSaveSucceess = (Boolean) save.syncExecute();
		LogUtil.debug("isSaveSucceess is " + isSaveSucceess);
		int status = slodingGetAll.getResultStatus();
		ServiceResult serviceResult = new ServiceResult(result);
		serviceResult.setStatus(status);
		// The version recorded here is the one the request was sent with, read back from the
		// request object.
		serviceResult.setResultVersion(slodingGetAll.getCurrentVersion());
		return serviceResult;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	// Maps an ad layer code such as "1_7" to its cache type key
	private String getAdQueueTypeByCodeString(String s) {
		// Fixed codes are matched exactly first, each giving a fixed key, e.g. "1_7" gives "3";
		// anything not in this list falls through to the video, audio and category parsing below.
		if (s.equals("1_1")) {
			LogUtil.debug("add TYPE_STARTUP");
			return String.valueOf(1);
		}
		if (s.equals("1_3")) {
			LogUtil.debug("add TYPE_DESKTOP");
			return String.valueOf(2);
		}
		if (s.equals("1_4")) {
			LogUtil.debug("add TYPE_SPONSORED");
			return String.valueOf(4);
		}
		if (s.equals("1_7")) {
			LogUtil.debug("add TYPE_NEWS_DETAIL");
			return String.valueOf(3);
		}
		if (s.equals("1_8")) {
			LogUtil.debug("add TYPE_YP_SEARCH");
			return String.valueOf(5);
		}
		if (s.equals("1_11")) {
			LogUtil.debug("add TYPE_TABLETOP_GALLERY");
			return String.valueOf(15);
		}
		if (s.equals("1_12")) {
			LogUtil.debug("add TYPE_YP_USER_CENTER");
			return String.valueOf(8);
		}
		if (s.equals("1_13")) {
			LogUtil.debug("add TYPE_NETEASE_NEWS_TOP");
			return String.valueOf(9);
		}
		if (s.equals("1_9")) {
			LogUtil.debug("add TYPE_YP_BANNER");
			return String.valueOf(6);
		}
		if (s.equals("1_10")) {
			LogUtil.debug("add TYPE_YP_SHOP_DETAIL");
			return String.valueOf(7);
		}
		if (s.equals("1_14")) {
			LogUtil.debug("add TYPE_NETEASE_NEWS_HTML");
			return String.valueOf(10);
		}
		if (s.equals("1_15")) {
			LogUtil.debug("add TYPE_NETEASE_NEWS_ONE");
			return String.valueOf(11);
		}
		if (s.equals("1_16")) {
			LogUtil.debug("add TYPE_NETEASE_NEWS_TWO");
			return String.valueOf(12);
		}
		if (s.equals("1_17")) {
			LogUtil.debug("add TYPE_NETEASE_NEWS_THREE");
			return String.valueOf(13);
		}
		if (s.equals("1_18")) {
			LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
			return String.valueOf(14);
		}
		if (s.equals("1_22")) {
			LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
			return String.valueOf(16);
		}
		if (s.equals("1_23")) {
			LogUtil.debug("add TYPE_COVER_AD");
			return String.valueOf(17);
		}
		if (s.equals("1_24")) {
			LogUtil.debug("add TYPE_CODE_SUPERNATANT");
			return String.valueOf(18);
		}
		if (s.equals("1_25")) {
			LogUtil.debug("add TYPE_CODE_PAPER");
			return String.valueOf(19);
		}
		if (s.equals("1_26")) {
			LogUtil.debug("add TYPE_CODE_COLUMNS");
			return String.valueOf(20);
		}
		// Video codes look like 1_video_A_B: "1_video_2_4" splits into four parts, so
		// getVideoAdCategoryCacheType(2, 4) picks the key, while "1_video_2" has only three parts
		// and yields "0".
		boolean isVideo = s.startsWith("1_video_");
		int defaultType = 0;
		if (isVideo) {
			String[] parts = s.split("_");
			return String.valueOf(parts.length > 3 ? AdQueueCache
					.getVideoAdCategoryCacheType(Integer.parseInt(parts[2]),
							Integer.parseInt(parts[3])) : defaultType);
		}
		// Audio codes follow the same pattern, passing parts 2 and 3 to
		// getAudioAdCategoryCacheType.
		if (s.startsWith("1_audio_")) {
			String[] parts = s.split("_");
			return String.valueOf(parts.length > 3 ? AdQueueCache
					.getAudioAdCategoryCacheType(Integer.parseInt(parts[2]),
							Integer.parseInt(parts[3])) : defaultType);
		}
		// Other codes are read as 1_category_sub or 1_category_sub_extra: "1_5_3" gives category 5
		// and sub 3.0, "1_5_3_2" gives 3 × 100 + 2 = 302.0, and codes with fewer than three parts,
		// such as "1_99", yield "0".
		String[] parts = s.split("_");
		if (parts.length >= 3) {
			try {
				int category = Integer.parseInt(parts[1]);
				double subCategory = parts.length >= 4 ? Double
						.parseDouble(parts[2]) * 100.0
						+ Integer.parseInt(parts[3]) : Double
						.parseDouble(parts[2]);
				// The sub value is rounded to two decimals and parsed back; Locale.US fixes the
				// separator as '.', which Double.valueOf requires, so a device locale using a
				// comma cannot break parsing. For 3.0 the text is "3.00", passed on as 3.0.
				return AdQueueCache.getNewsCategoryCacheType(category, Double
						.valueOf(new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US))
								.format(subCategory)));
			} catch (NumberFormatException e) {
				// A non-numeric category or sub part falls back to type "0".
				return "0";
			}
		}
		return "0";
	}

	/**
	 * Holds the same list that onExecute built, not a copy.
	 */
	public static class ServiceResult extends NMServiceResult {

		public ServiceResult(List<AdQueue> adQueueList) {
			this.adQueueList = adQueueList;
		}

		private List<AdQueue> adQueueList;
		private String resultVersion;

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
		 * There is no status message; only the status code and version describe the outcome.
		 */
		@Override
		public String getStatusMessage() {
			return null;
		}
	}

	/**
	 * Builds one Ad with the same field mapping as the loop in onExecute, except that customer_id
	 * is not read and v_url is kept only when source_type is the string "2".
	 */
	public static Ad resolveAdJson(JSONObject ad) {
		Ad result = new Ad();
		result.setVerticalImageURL(ad.optString("v_path"));
		result.setV_path(ad.optString("v_path"));
		if (ad.optString("source_type").equals("2")) {
			result.setV_url(ad.optString("v_url"));
		}
		result.setSource_type(ad.optString("source_type"));
		result.setHorizontalImageURL(ad.optString("h_path"));
		result.setTargetUrl(ad.optString("url"));
		result.setOpenType(ad.optInt("open_type"));
		result.setTitle(ad.optString("words"));
		result.setContentId(ad.optString("content_id"));
		result.setWeight(ad.optInt("weights"));
		result.setWidth(ad.optInt("v_width"));
		result.setHeight(ad.optInt("v_height"));
		result.setId(ad.optInt("picture_id"));
		ad.optJSONObject("app");
		return result;
	}

}
