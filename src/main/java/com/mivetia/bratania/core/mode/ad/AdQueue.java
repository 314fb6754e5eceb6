/*
 * Serializable data bean describing an ad queue. It holds the ad type and code, how the ads are
 * played (play mode and interval), where content comes from, Google ad sizes, video display rules,
 * and the list of Ad entries. Beyond getters, setters and a toString that prints every field, it
 * has no logic. Its int constants name codes for ad types, content sources and play modes.
 */
package com.mivetia.bratania.core.mode.ad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告队列，填充数据
 */
public class AdQueue implements Serializable{
	/**
	 * Ad type codes; together with those declared below they cover 1 through 20, with each value
	 * used once.
	 */
	public static final int TYPE_CODE_SUPERNATANT = 18;
	public static final int  TYPE_CODE_PAPER = 19;
	public static final int TYPE_CODE_COLUMNS = 20;
	public static final int TYPE_STARTUP = 1;
	public static final int TYPE_DESKTOP = 2;
	public static final int TYPE_NEWS_DETAIL = 3;
	public static final int TYPE_SPONSORED = 4;
	public static final int TYPE_YP_SEARCH = 5;
	public static final int TYPE_YP_BANNER = 6;
	public static final int TYPE_YP_SHOP_DETAIL = 7;
	public static final int TYPE_USER_CENTER = 8;
	public static final int TYPE_NETEASE_NEWS_TOP = 9;
    public static final int TYPE_NETEASE_NEWS_HTML = 10;
	public static final int TYPE_NETEASE_NEWS_ONE = 11;
	public static final int TYPE_NETEASE_NEWS_TWO = 12;
	public static final int TYPE_NETEASE_NEWS_THREE = 13;
	public static final int TYPE_SUBSCRIBE_THREE = 14;
	public static final int TYPE_TABLETOP_GALLERY = 15;/*台面轮播图*/
	public static final int TYPE_PERSONAL_CENTER = 16;
	public static final int TYPE_COVER_AD = 17;
	/**
	 * Both home constants equal 15, the same value as TYPE_TABLETOP_GALLERY, so an int comparison
	 * cannot tell these three apart.
	 */
	public static final int HOME_NEWS_AD_CATEGORY_ID = 15;/*首页顶头新闻图文广告id，固定*/
	public static final int HOME_GALLERY_NEWS_AD_ID = 15;/*首页导航图文广告类型*/
	/**
	 * 内容来自内部
	 */
	public static final int CONTENT_FROM_CMS = 0;
	/**
	 * Content source codes for contentSource: 0 is the internal CMS, 1 and 2 follow here, and the
	 * HTML zip source uses 5.
	 */
	public static final int CONTENT_FROM_GOOGLE = 1;
	public static final int CONTENT_FROM_VIDEO = 2;
	/**
	 * 新闻页面html资源
	 */
    public static final int CONTENT_FROM_HTML_ZIP = 5;

	/**
	 * 单个播放
	 */
	public static final int PLAY_MODE_SINGLE = 1;
	/**
	 * 顺序播放
	 */
	public static final int PLAY_MODE_ORDER = 2;
	/**
	 * 乱序播放
	 */
	public static final int PLAY_MODE_RANDOM = 3;
	/**
	 * 权重轮播
	 */
	public static final int PLAY_MODE_WEIGHT = 4;
	/**
	 * Data version as set by the caller; this class only prints it in toString.
	 */
	private int version;
	/**
	 * The ad type is held as a String, unlike the int TYPE_ constants above.
	 */
	private String type;
	private String code;
	/**
	 * Expected to hold one of the PLAY_MODE_ values; it stays 0 until set, which matches none of
	 * them.
	 */
	private int playMode;
	private String googleAdCode;
	/**
	 * Interval between ads, 3 unless set otherwise; the setter stores any value, including 0 or
	 * negatives, as given.
	 */
	private int intervalTime = 3;
	/**
	 * positionId and the later positionid are two separate fields with separate accessors;
	 * toString prints both.
	 */
	private String positionId;
	/**
	 * Size for the Google ad, kept apart from the general height and width fields below.
	 */
	private int googleAdWidth;
	private int googleAdHeight;
	private int screen_width;
	private String videoImg;
	private int is_hover;
	/**
	 * Expected to hold one of the CONTENT_FROM_ values; the default 0 equals CONTENT_FROM_CMS.
	 */
	private int contentSource;
	/**
	 * Starts as an empty list, so getAds returns a list until setAds is called. getAds hands back
	 * this same list object, so a caller's changes to it show up in the queue.
	 */
	private List<Ad> ads = new ArrayList<Ad>();
	/*Netease Ad*/
	private String  adCode;
	private int showAtPosition;
	/**
	 * Video display settings: the show time is text, while the show length and rule type are ints.
	 */
	private String video_show_time;
	private int video_show_long;
	private int video_rule_type;
	private String customer_id;
	private String positionid;/*云视播id*/
	private String name;
	/**
	 * showrule and showlong are strings, unlike video_show_long, which is an int.
	 */
	private String showrule;
	private String showlong;
	/**
	 * height and width share one declaration and default to 0.
	 */
	private int height,width;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getScreen_width() {
		return screen_width;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}

	public int getIs_hover() {
		return is_hover;
	}

	public void setIs_hover(int is_hover) {
		this.is_hover = is_hover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPositionid() {
		return positionid;
	}

	public void setPositionid(String positionid) {
		this.positionid = positionid;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public int getShowAtPosition() {
		return showAtPosition;
	}

	public void setShowAtPosition(int showAtPosition) {
		this.showAtPosition = showAtPosition;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getGoogleAdCode() {
		return googleAdCode;
	}

	public void setGoogleAdCode(String googleAdCode) {
		this.googleAdCode = googleAdCode;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public List<Ad> getAds() {
		return ads;
	}

	/**
	 * Replaces the list reference outright rather than copying entries; passing null makes getAds
	 * return null.
	 */
	public void setAds(List<Ad> ads) {
		this.ads = ads;
	}

	public int getContentSource() {
		return contentSource;
	}

	public void setContentSource(int contentSource) {
		this.contentSource = contentSource;
	}

	public int getGoogleAdWidth() {
		return googleAdWidth;
	}

	public void setGoogleAdWidth(int googleAdWidth) {
		this.googleAdWidth = googleAdWidth;
	}

	public int getGoogleAdHeight() {
		return googleAdHeight;
	}

	public void setGoogleAdHeight(int googleAdHeight) {
		this.googleAdHeight = googleAdHeight;
	}

	public String getVideo_show_time() {
		return video_show_time;
	}

	public void setVideo_show_time(String video_show_time) {
		this.video_show_time = video_show_time;
	}
	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getVideo_show_long() {
		return video_show_long;
	}

	public void setVideo_show_long(int video_show_long) {
		this.video_show_long = video_show_long;
	}

	public int getVideo_rule_type() {
		return video_rule_type;
	}

	public void setVideo_rule_type(int video_rule_type) {
		this.video_rule_type = video_rule_type;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getShowrule() {
		return showrule;
	}

	public void setShowrule(String showrule) {
		this.showrule = showrule;
	}

	public String getShowlong() {
		return showlong;
	}

	public void setShowlong(String showlong) {
		this.showlong = showlong;
	}

	@Override
	public String toString() {
		// Prints every field, and the ads list prints each Ad through that class's own toString,
		// so long queues give long strings.
		return "AdQueue{" +
				"version=" + version +
				", type='" + type + '\'' +
				", code='" + code + '\'' +
				", playMode=" + playMode +
				", googleAdCode='" + googleAdCode + '\'' +
				", intervalTime=" + intervalTime +
				", positionId='" + positionId + '\'' +
				", googleAdWidth=" + googleAdWidth +
				", googleAdHeight=" + googleAdHeight +
				", screen_width=" + screen_width +
				", videoImg='" + videoImg + '\'' +
				", is_hover=" + is_hover +
				", contentSource=" + contentSource +
				", ads=" + ads +
				", adCode='" + adCode + '\'' +
				", showAtPosition=" + showAtPosition +
				", video_show_time='" + video_show_time + '\'' +
				", video_show_long=" + video_show_long +
				", video_rule_type=" + video_rule_type +
				", customer_id='" + customer_id + '\'' +
				", positionid='" + positionid + '\'' +
				", showrule='" + showrule + '\'' +
				", showlong='" + showlong + '\'' +
				", height=" + height +
				", width=" + width +
				'}';
	}
}
