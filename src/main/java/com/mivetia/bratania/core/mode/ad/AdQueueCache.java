/*
 * Serializable pairing of an AdQueue with an int ad type. It also has static helpers that locate
 * the ad cache directory and derive cache keys from an ad type and a category id.
 */
package com.mivetia.bratania.core.mode.ad;

import com.mivetia.bratania.core.common.Config;

import java.io.File;
import java.io.Serializable;

public class AdQueueCache implements Serializable {

	/**
	 * 广告队列
	 */
	private AdQueue adQueue;
	/**
	 * 广告类型
	 */
	private int adType;

	/**
	 * Always returns the single file all_ad.dat under the ad cache directory; no type is taken
	 * into account.
	 */
	public static String getCachePathByType() {
		String filename = "all_ad.dat";
		return Config.PATH_CACHE_AD + filename;
	}

	public static String[] getAllCachedAdFile() {
		File dir = new File(Config.PATH_CACHE_AD);
		// File.list returns null when the directory does not exist or cannot be read, so callers
		// get null rather than an empty array then.
		return dir.list();
	}

	public static int getAudioAdCategoryCacheType(int adType, int categoryId) {
		// The key is adType plus 3 to the power categoryId, truncated to int, plus 10000; adType 2
		// with categoryId 3 gives 2 + 27 + 10000 = 10029.
		int cacheType = (new Double(adType + Math.pow(3f, categoryId)))
				.intValue() + 10000;
		return cacheType;
	}

	public static int getVideoAdCategoryCacheType(int adType, int categoryId) {
		// The key is adType times categoryId plus 1000; adType 2 with categoryId 3 gives 6 + 1000
		// = 1006.
		int cacheType = adType * categoryId + 1000;
		return cacheType;
	}

	public static String getNewsCategoryCacheType(int adType, double categoryId) {
		// adType 4 with categoryId 7.0 gives 4000 + 7.0 = 4007.0, and String.valueOf keeps the
		// decimal, so the key is "4007.0".
		int cacheType = adType * 1000;
		double id = cacheType + categoryId;
		return String.valueOf(id);
	}

	public static boolean isAdSameNewsCategory(String id1, String id2) {
		// "0" never matches anything, not even another "0"; other ids match only when their
		// strings are equal.
		if (id1.equals("0") || id2.equals("0")) {
			return false;
		}
		if (id1.equals(id2)) {
			return true;
		}
		return false;
	}

	public AdQueue getAdQueue() {
		return adQueue;
	}

	public void setAdQueue(AdQueue adQueue) {
		this.adQueue = adQueue;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

}
