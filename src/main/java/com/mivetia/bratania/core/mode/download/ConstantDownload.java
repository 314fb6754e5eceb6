/*
 * Shared constants for the download code. Most of them are status strings in SUCCESS/FAIL or
 * FINISH/FAIL pairs, one pair for each download or parse step, and a few are int settings. Each
 * string's value repeats its constant name, except the paper-info pair, so listeners can compare
 * received values against these constants. Interface fields are implicitly public, static and
 * final, so any class can read them without implementing the interface.
 */
package com.mivetia.bratania.core.mode.download;

public interface ConstantDownload {
	/**
	 * Shared int limit for downloads; its unit is not fixed by this interface.
	 */
	public static final int TIME_OUT=20000;
	
	public static final String DOWNLOAD_NEWSLIST_SUCCESS="DOWNLOAD_NEWSLIST_SUCCESS";
	public static final String DOWNLOAD_NEWSLIST_FAIL="DOWNLOAD_NEWSLIST_FAIL";
	
	public static final String DOWNLOAD_ALL_NEWS_LIST_SUCCESS="DOWNLOAD_ALL_NEWS_LIST_SUCCESS";
	public static final String DOWNLOAD_ALL_NEWS_LIST_FAIL="DOWNLOAD_ALL_NEWS_LIST_FAIL";
	
	public static final String DOWNLOAD_NEWS_IMGLIST_AND_CONTENT_SUCCESS="DOWNLOAD_NEWS_IMGLIST_AND_CONTENT_SUCCESS";
	public static final String DOWNLOAD_NEWS_IMGLIST_AND_CONTENT_FAIL="DOWNLOAD_NEWS_IMGLIST_AND_CONTENT_FAIL";

	
	public static final String DOWNLOAD_NEWSIMG_SUCCESS="DOWNLOAD_NEWSIMG_SUCCESS";
	public static final String DOWNLOAD_NEWSIMG_FAIL="DOWNLOAD_NEWSIMG_FAIL";

	public static final String DOWNLOAD_NEWS_IMG_DP_SUCCESS="DOWNLOAD_NEWS_IMG_DP_SUCCESS";
	public static final String DOWNLOAD_NEWS_IMG_DP_FAIL="DOWNLOAD_NEWS_IMG_DP_FAIL";
	
	/**
	 * Here the value is not the constant's name: it reads DOWNLOAD_PAPERS_SUCCESS and
	 * DOWNLOAD_PAPERS_FAIL, without INFO. Code that matches on raw strings must use these values.
	 */
	public static final String DOWNLOAD_PAPERS_INFO_SUCCESS="DOWNLOAD_PAPERS_SUCCESS";
	public static final String DOWNLOAD_PAPERS_INFO_FAIL="DOWNLOAD_PAPERS_FAIL";
	
	public static final String DOWNLOAD_PAGELIST_SUCCESS="DOWNLOAD_PAGELIST_SUCCESS";
	public static final String DOWNLOAD_PAGELIST_FAIL="DOWNLOAD_PAGELIST_FAIL";

	public static final String DOWNLOAD_PAGE_XML_SUCCESS="DOWNLOAD_PAGE_XML_SUCCESS";
	public static final String DOWNLOAD_PAGE_XML_FAIL="DOWNLOAD_PAGE_XML_FAIL";
	
	/**
	 * The two today-type codes are 2 and 1. Compare them only with each other, because other ints
	 * here reuse the same numbers.
	 */
	public static final int DATE_TODAY_TYPE= 2;
	public static final int IMG_TODAY_TYPE = 1;
	

	public static final String DOWNLOAD_PAPER_COVER_SUCCESS="DOWNLOAD_PAPER_COVER_SUCCESS";
	public static final String DOWNLOAD_PAPER_COVER_FAIL="DOWNLOAD_PAPER_COVER_FAIL";

	public static final String  DOWNLOAD_PAPER_XML_SUCCESS="DOWNLOAD_PAPER_XML_SUCCESS";
	public static final String  DOWNLOAD_PAPER_XML_FAIL="DOWNLOAD_PAPER_XML_FAIL";
	
	public static final String PARSE_PAPER_XML_FINISH="PARSE_PAPER_XML_FINISH";
	public static final String PARSE_PAPER_XML_FAIL="PARSE_PAPER_XML_FAIL";
	
	public static final String PARSE_PAGE_XML_FINISH="PARSE_PAGE_XML_FINISH";
	public static final String PARSE_PAGE_XML_FAIL="PARSE_PAGE_XML_FAIL";
	/**
	 * Has the value 1, the same as IMG_TODAY_TYPE, so the two cannot be told apart by value alone.
	 */
	public static final int NUM_TODAY_HSB = 1;
	
	/**
	 * Connectivity change events follow the same string-equals-name rule as the download events.
	 */
	public static final String CONNECTIVITY_OFF="CONNECTIVITY_OFF";
	public static final String CONNECTIVITY_ON = "CONNECTIVITY_ON";
	
//---------------------------------行情下载--------------------------//
	public static final String DOWNLOAD_QUOTE_FINISH = "DOWNLOAD_QUOTE_FINISH";
	public static final String DOWNLOAD_QUOTE_FAIL = "DOWNLOAD_QUOTE_FAIL";
	
//------------------------------经剪报插图下载-----------------------//
	public static final String DOWNLOAD_CLIP_PAPER_IMG_URL_SUCCESS="DOWNLOAD_CLIP_PAPER_IMG_URL_SUCCESS";
	public static final String DOWNLOAD_CLIP_PAPER_IMG_URL_FAIL="DOWNLOAD_CLIP_PAPER_IMG_URL_FAIL";
	
	/**
	 * Int count kept beside the event names for callers that need it.
	 */
	public static final int PAPER_COUNT = 3;
	
}
