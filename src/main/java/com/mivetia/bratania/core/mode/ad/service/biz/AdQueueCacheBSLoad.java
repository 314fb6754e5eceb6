/*
 * Returns cached ad queues from AdQueueCacheHashMap.dataCache, first filling the map by Java
 * deserialization from the cache file when no in-memory map exists. Which queues come back depends
 * on the setters called before execution, checked in this order: a news category id (or an app
 * value with a type), a video category id, an audio category id, and finally a single queue type.
 * The return type follows the branch taken: a list, a map keyed by video rule type, a list, or one
 * AdQueueCache.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;
import com.mivetia.bratania.core.mode.ad.AdQueueCacheHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * FileName : AdQueueCacheBSLoad<br>
 * 
 * 加载广告列表
 */
public class AdQueueCacheBSLoad extends BizService {
	
	/**
	 * Key used only when no category, video or audio id applies.
	 */
	private int adQueueType;
	
	/** 视频新闻 分类id号 */
	private String videoCategoryId = ""; //"" 默认

	/**
	 * -1 means no audio lookup is made.
	 */
	private int audioCategoryId = -1 ; // -1 默认
	
	public int categoryId;
	public int appValue;
	public int type;


	public AdQueueCacheBSLoad(Context context) {
		super(context);
	}
    public void setVideoCategoryId(String videoCategoryId) {
		this.videoCategoryId = videoCategoryId;
	}
    
    public void setAudioCategoryId(int audioCategoryId){
    	this.audioCategoryId = audioCategoryId;
    }
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public void setAppValue(int appValue) {
		this.appValue = appValue;
	}
	public void setType(int type) {
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object onExecute() throws Exception {
		
		Log.i("showAdImage", "33333");
		// The file is read only while no map is in memory; a missing file returns null, and a file
		// that fails to deserialize is deleted.
		if (AdQueueCacheHashMap.dataCache == null) {
			String cachePath = AdQueueCache.getCachePathByType();

			File file = new File(cachePath);
			// 判断文件是否存在
			if (file.exists()) {
				// 读取数据
				ObjectInputStream objectInputStream = null;
				try {
					objectInputStream = new ObjectInputStream(
							new FileInputStream(cachePath));
					AdQueueCacheHashMap.dataCache = (HashMap<String, AdQueueCache>) objectInputStream
							.readObject();
				} catch (Exception e) {
					LogUtil.error("Load cache fault", e);
					boolean isDeleteSuccess = file.delete();
					LogUtil.debug("Delete cache " + cachePath + ", "
							+ isDeleteSuccess);
				} finally {
					if (objectInputStream != null) {
						objectInputStream.close();
					}
				}
			} else {
				return null;
			}
		}
		
		// 加载所有广告集合
		int categoryId = this.categoryId;
		int loadMode = 0;
		// With no category id, appValue and type build an offset: appValue 12 with type 3 gives
		// categoryId 12 and loadMode 300. If either is 0, both stay 0 and the news branch is
		// skipped.
		if(categoryId == 0){		
			categoryId = appValue;
			if(categoryId != 0 && type != 0){
				loadMode = type*100;
			}else{
				categoryId = loadMode = 0;
			}
		}

		if (categoryId != 0) {
			List<AdQueue> adQueueList = new ArrayList<AdQueue>();
			int bigNumber = 49;
			// The news scan covers 49 slot indexes when the map holds more than 50 entries, and
			// otherwise one index per entry: 20 entries give i from 0 to 19.
			bigNumber = (AdQueueCacheHashMap.dataCache.size() > 50) ? bigNumber
					: AdQueueCacheHashMap.dataCache.size();
			for (int i = 0; i < bigNumber; i++) {
				double showAt = 0.0d;
				for (int j = 0; j < 9; j++) {
					// 保留小数后两位
					DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
					// Repeated += 0.10 drifts slightly, and formatting to two decimals snaps it
					// back to i.0 through i.8 so the values match the rounded keys built by
					// getAdQueueTypeByCodeString; loadMode is added after the rounding.
					double showAtValue = Double.valueOf(df.format(i + showAt));
					AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache
							.get(AdQueueCache
									.getNewsCategoryCacheType(categoryId, showAtValue + loadMode));
					if (adQueueCache != null && adQueueCache.getAdQueue() != null)
						adQueueList.add(adQueueCache.getAdQueue());
					showAt += 0.10;
				}
			}
			return adQueueList;
		} else if (!TextUtils.isEmpty(videoCategoryId)) {
			HashMap<Integer, AdQueue> ruleTypeAdQueueMap = new HashMap<Integer, AdQueue>();
			// Rule types 1 to 5 are probed, and videoCategoryId must parse as an int. The result
			// map is keyed by each queue's own video_rule_type, so if two queues share a rule type
			// only the later one is kept.
			for (int i = 1; i <= 5; i++) {
				AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache
						.get(AdQueueCache
								.getVideoAdCategoryCacheType(Integer.parseInt(videoCategoryId), i)
								+ "");
				if (adQueueCache != null && adQueueCache.getAdQueue() != null)
					ruleTypeAdQueueMap.put(adQueueCache.getAdQueue()
							.getVideo_rule_type(),
							adQueueCache.getAdQueue());
			}
			return ruleTypeAdQueueMap;
		}else if(audioCategoryId != -1){
			List<AdQueue> adQueueList = new ArrayList<AdQueue>();
			int bigNumber = 49;
			bigNumber = (AdQueueCacheHashMap.dataCache.size() > 50) ? bigNumber
					: AdQueueCacheHashMap.dataCache.size();
			// Audio indexes start at 1 and use the same bound as the news scan.
			for (int i = 1; i <= bigNumber; i++) {
				AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache
						.get(AdQueueCache
								.getAudioAdCategoryCacheType(audioCategoryId, i)
								+ "");
				if (adQueueCache != null && adQueueCache.getAdQueue() != null)
					adQueueList.add(adQueueCache.getAdQueue());
			}
			return adQueueList;
			
		}
		else {
			// 按广告表类型加载
			return AdQueueCacheHashMap.dataCache.get(String
					.valueOf(adQueueType));
		
		}
	}

	/**
	 * 设置统一广告表类型
	 * 
	 * @param adQueueType
	 *            广告表类型
	 */
	public void setAdQueueType(int adQueueType) {
		this.adQueueType = adQueueType;
	}

}
