/*
 * Holds shared constants in separate groups: int carrier codes, string codes for app types,
 * six-digit program codes, hot-item types, and a channel and catalog type.
 */
package com.mivetia.bratania.core.analysis;

/**
 * Declares only static final constants and no methods that use them.
 */
public class AnalysisConstants {
	/**中国电信*/
	public static final int CHINA_TELECOM  = 1;
	
	/**中国移动*/
	public static final int CHINA_MOBILE = 2; 
	
	/**中国联通*/
	public static final int CHINA_UNICOM = 3;
	
	/**
	 * Stored as a string like the codes below, so callers must compare with equals, not ==.
	 */
	public static final String CHANNEL_TYPE = "10000";
	public static final String  APPUSE_APPTYPE_PAPER = "1";
	
	public static final String  APPUSE_APPTYPE_WEIBO = "2";
	
	public static final String APPUSE_APPTYPE_CMS = "3";
	
	public static final String  APPUSE_APPTYPE_WEATHER = "4";
	
	public static final String  APPUSE_APPTYPE_URL = "5";
	
	public static final String APPUSE_APPTYPE_BUSINESS_WEIBO = "6";
	
	/**
	 * 应用的ID
	 */
	public static final String APP_TYPE_NEWS = "7";
	/**
	 * App-type IDs run on from "7", but "13" is skipped and has no constant.
	 */
	public static final String APP_TYPE_CAPTION = "8";
	public static final String APP_TYPE_GOSSIP = "9";
	public static final String APP_TYPE_MOVEMENT = "10";
	public static final String APP_TYPE_SUBSCRIBE = "11";
	public static final String APP_TYPE_PUBLICATIONS = "12";
	public static final String APP_TYPE_WEIBO_HOME = "14";
	public static final String APP_TYPE_QUESTIONS_ANSWERS = "15";
	
	/**
	 * 微博、报刊、天气的程序编号
	 */
	public static final String WEIBO_APPCODE = "200001";
	public static final String PAPERINFO_APPCODE = "100001";
	public static final String WEATHER_APPCODE = "400001";
	/**
	 * 热点的 type
	 */
	public static final String HOT_TYPE_NEWS = "1";
	/**
	 * Hot types run from "1" to "8" without gaps.
	 */
	public static final String HOT_TYPE_PRODUCT = "2";
	public static final String HOT_TYPE_CALL = "3";
	public static final String HOT_TYPE_SMS = "4";
	public static final String HOT_TYPE_MAIL = "5";
	public static final String HOT_TYPE_URL = "6";
	public static final String HOT_TYPE_MAP = "7";
	public static final String HOT_TYPE_PROFILE = "8";
	 
	/**
	 * Its value "2" also appears as APPUSE_APPTYPE_WEIBO and HOT_TYPE_PRODUCT, so a code means
	 * something only within its own group.
	 */
	public static final String CATALOG_ADDTYPE = "2";
	
	/**
	 * 未知网络
	 */
	public static final int UNKNOW_NETWORK = 0x00;
}
