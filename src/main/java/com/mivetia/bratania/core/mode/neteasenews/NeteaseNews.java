/*
 * Holds one feed entry as a mutable bean with text, image links, display hints, and live-stream,
 * video, shop and styling fields, most stored exactly as set. Integer constants give the values
 * that openType and showType may carry, but no code here checks a stored value against them. Only
 * three methods hold logic. setOpenType drops non-positive values. The int form of setSpecialTopic
 * turns a code into a flag. equals matches items through a chain of fallback field rules and is
 * paired with a constant hashCode, so one item can equal another that agrees on only one of
 * several fields.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.mode.app.AppItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because it is Serializable, every non-transient field must also be serializable for an instance
 * to be written. videoList nests further NeteaseNews items in the same object graph.
 */
public class NeteaseNews extends BaseDataNews implements Serializable {

	/**
	 * Values for openType run 1 through 11, then jump to 24 and 25. setOpenType accepts any
	 * positive int, so a code outside this list is stored as is.
	 */
	public static final int OPEN_TYPE_DETAIL = 1;
	public static final int OPEN_TYPE_URL = 2;
	public static final int OPEN_TYPE_APP = 3;
	public static final int OPEN_TYPE_PUBLISH = 4;
	public static final int OPEN_TYPE_GOSSIP = 5;
	public static final int OPEN_TYPE_GALLERY = 6;
	public static final int OPEN_TYPE_BANNER_ACTIVITY = 7;
	public static final int OPEN_TYPE_LIST_ACTIVITY = 8;
	public static final int OPEN_TYPE_WEIBO_DETAIL = 9;
	public static final int OPEN_TYPE_SUBSCRIBE_NEWS = 10;
	public static final int OPEN_TYPE_SHOP_LIST = 11;
	public static final int OPEN_TYPE_LIVE = 24;
    public final static int OPEN_TYPE_REPSSITORY = 25;
	
	/**
	 * Values for the int showType. A new instance holds 0, which matches none of them.
	 */
	public static final int SHOW_TYPE_FULL_WIDTH = 1;
	public static final int SHOW_TYPE_NO_PHOTO = 2;
	public static final int SHOW_TYPE_NO_PHOTO_AND_TIME = 3;
	public static final int SHOW_TYPE_BIT_PHOTO = 4;
	/**
	 * Being a String, this cannot be matched against the int showType with ==.
	 */
	public final static String SHOW_TYPE_NO_STATUS_DISPLAY = "1";

	/**
	 * In equals this is the first key tried, and it only counts when neither item has an app item.
	 */
	private String contentId;
	private String title;
	private String summary;
	/**
	 * In equals an equal imageUrl is enough on its own to make two items equal.
	 */
	private String imageUrl;
	private String imageUrl2;
	private String imageUrl3;
	private String imageTipName;
	private String imageTipColor;
	private String galleryBanner;
	private String topicUrl;
	private String stationUrl;
	private String detailUrl;
	private String categoryColor;
	private int showType;
	private int captionStyle;
	/**
	 * Held as an int, while viewCount below is kept as a String.
	 */
	private int commentCount;
	private boolean isAudio;
	private boolean isSpecialTopic;
	private boolean isPicture;
	private boolean isAD;
	private boolean isVedeo;
	/**
	 * When set on either item, contentId no longer decides equality.
	 */
	private AppItem appItem;
	/**
	 * Starts as OPEN_TYPE_DETAIL. setOpenType keeps the current value when given zero or a
	 * negative number.
	 */
	private int openType = OPEN_TYPE_DETAIL;
	private NeteaseCategoryItem category;
	/**
	 * Compared with case ignored alongside contentId in equals. A null value matches only another
	 * null.
	 */
	private String belongToAppID;
	private boolean isRecommend = false;
	private int bigImageWidth;
	private int bigImageHeight;
	private int gallerysImageCount;
	private String infoId;
	private String orderId;
	/**
	 * The live, video, shop and style fields below are plain strings, including ones named as
	 * counts, times, prices and flags. Callers must parse them, and nothing here checks their
	 * format.
	 */
	private String live_brand;
	private String live_display;
	private String live_endtime;
	private String live_model;
	private String live_name;
	private String live_onlineuser;
	private String live_photo;
	private String live_starttime;
	private String live_status;
	private String live_uid;
	private String live_person_display;
	private String is_follow;
	private String is_timely;
	private String timely_cate;
	private String editor;
	private String datetime;
	private String price;
	private String oldPrice;
	private String saleNum;
	private String isfree;
	private String viewCount;
	private String video_long;
	private String video_model;
	private String video_url;
	private String video_mark;
	private String title_style_color;
	private String time_style_format;
	private String time_style_size;
	private String time_style_color;
	/**
	 * Starts as an empty list rather than null, so getVideoList gives a usable list until
	 * setVideoList replaces it, possibly with null.
	 */
	private ArrayList<NeteaseNews> videoList = new ArrayList<NeteaseNews>();
	
	public String getTime_style_color() {
		return time_style_color;
	}
	
	public void setTime_style_color(String time_style_color) {
		this.time_style_color = time_style_color;
	}
	
	public String getTime_style_size() {
		return time_style_size;
	}

	public void setTime_style_size(String time_style_size) {
		this.time_style_size = time_style_size;
	}

	public String getTime_style_format() {
		return time_style_format;
	}

	public void setTime_style_format(String time_style_format) {
		this.time_style_format = time_style_format;
	}

	public String getTitle_style_color() {
		return title_style_color;
	}

	public void setTitle_style_color(String title_style_color) {
		this.title_style_color = title_style_color;
	}

	public String getVideo_model() {
		return video_model;
	}

	public void setVideo_model(String video_model) {
		this.video_model = video_model;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public String getVideo_long() {
		return video_long;
	}

	public void setVideo_long(String video_long) {
		this.video_long = video_long;
	}

	public String getVideo_mark() {
		return video_mark;
	}

	public void setVideo_mark(String video_mark) {
		this.video_mark = video_mark;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this item's videoList.
	 */
	public ArrayList<NeteaseNews> getVideoList() {
		return videoList;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes made by the caller show
	 * up here.
	 */
	public void setVideoList(ArrayList<NeteaseNews> videoList) {
		this.videoList = videoList;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	
	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getImageUrl2() {
		return imageUrl2;
	}

	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}

	public String getImageUrl3() {
		return imageUrl3;
	}

	public void setImageUrl3(String imageUrl3) {
		this.imageUrl3 = imageUrl3;
	}

	public boolean isAudio() {
		return isAudio;
	}

	public void setAudio(boolean isAudio) {
		this.isAudio = isAudio;
	}

	public boolean isAD() {
		return isAD;
	}

	public void setAD(boolean isAD) {
		this.isAD = isAD;
	}

	public String getImageTipName() {
		return imageTipName;
	}

	public void setImageTipName(String imageTipName) {
		this.imageTipName = imageTipName;
	}

	public String getImageTipColor() {
		return imageTipColor;
	}

	public void setImageTipColor(String imageTipColor) {
		this.imageTipColor = imageTipColor;
	}

	public int getGallerysImageCount() {
		return gallerysImageCount;
	}

	public void setGallerysImageCount(int gallerysImageCount) {
		this.gallerysImageCount = gallerysImageCount;
	}
	
	public int getBigImageHeight() {
		return bigImageHeight;
	}

	public void setBigImageHeight(int bigImageHeight) {
		this.bigImageHeight = bigImageHeight;
	}

	public int getBigImageWidth() {
		return bigImageWidth;
	}

	public void setBigImageWidth(int bigImageWidth) {
		this.bigImageWidth = bigImageWidth;
	}

	public String getCategoryColor() {
		return categoryColor;
	}

	public void setCategoryColor(String categoryColor) {
		this.categoryColor = categoryColor;
	}
	
	public NeteaseCategoryItem getCategory() {
		return category;
	}

	public void setCategoryItem(NeteaseCategoryItem category) {
		this.category = category;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGalleryBanner() {
		return galleryBanner;
	}

	public void setGalleryBanner(String galleryBanner) {
		this.galleryBanner = galleryBanner;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getStationUrl() {
		return stationUrl;
	}

	public void setStationUrl(String stationUrl) {
		this.stationUrl = stationUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public boolean isSpecialTopic() {
		return isSpecialTopic;
	}

	public void setSpecialTopic(boolean isSpecialTopic) {
		this.isSpecialTopic = isSpecialTopic;
	}
	
	/**
	 * Maps a code to the flag. 1 gives true, and any other value, including 0 and negatives, gives
	 * false. It overwrites whatever the boolean setter stored earlier.
	 */
	public void setSpecialTopic(int specialTopicType){
		this.isSpecialTopic = specialTopicType == 1 ? true : false;
	}

	public boolean isPicture() {
		return this.isPicture;
	}

	public void setPicture(boolean isPicture) {
		this.isPicture = isPicture;
	}

	public boolean isVedeo() {
		return this.isVedeo;
	}

	public void setVedeo(boolean isVedeo) {
		this.isVedeo = isVedeo;
	}

	public AppItem getAppItem() {
		return appItem;
	}

	public void setAppItem(AppItem appItem) {
		this.appItem = appItem;
	}

	public int getCaptionStyle() {
		return captionStyle;
	}

	public void setCaptionStyle(int captionStyle) {
		this.captionStyle = captionStyle;
	}

	public int getOpenType() {
		return openType;
	}

	/**
	 * Example: the default is 1. setOpenType(24) makes it 24, and a later setOpenType(0) or
	 * setOpenType(-3) leaves it at 24.
	 */
	public void setOpenType(int openType) {
		if(openType > 0){
			this.openType = openType;
		}
	}

	public String getBelongToAppID() {
		return belongToAppID;
	}

	public void setBelongToAppID(String belongToAppID) {
		this.belongToAppID = belongToAppID;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getLive_uid() {
		return live_uid;
	}

	public void setLive_uid(String live_uid) {
		this.live_uid = live_uid;
	}

	public String getLive_photo() {
		return live_photo;
	}

	public void setLive_photo(String live_photo) {
		this.live_photo = live_photo;
	}

	public String getLive_name() {
		return live_name;
	}

	public void setLive_name(String live_name) {
		this.live_name = live_name;
	}

	public String getLive_brand() {
		return live_brand;
	}

	public void setLive_brand(String live_brand) {
		this.live_brand = live_brand;
	}

	public String getLive_starttime() {
		return live_starttime;
	}

	public void setLive_starttime(String live_starttime) {
		this.live_starttime = live_starttime;
	}

	public String getLive_status() {
		return live_status;
	}

	public void setLive_status(String live_status) {
		this.live_status = live_status;
	}

	public String getLive_onlineuser() {
		return live_onlineuser;
	}

	public void setLive_onlineuser(String live_onlineuser) {
		this.live_onlineuser = live_onlineuser;
	}

	public String getLive_endtime() {
		return live_endtime;
	}

	public void setLive_endtime(String live_endtime) {
		this.live_endtime = live_endtime;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public String getLive_display() {
		return live_display;
	}

	public void setLive_display(String live_display) {
		this.live_display = live_display;
	}

	public String getLive_model() {
		return live_model;
	}

	public void setLive_model(String live_model) {
		this.live_model = live_model;
	}

	public String getIs_timely() {
		return is_timely;
	}

	public void setIs_timely(String is_timely) {
		this.is_timely = is_timely;
	}

	public String getTimely_cate() {
		return timely_cate;
	}

	public void setTimely_cate(String timely_cate) {
		this.timely_cate = timely_cate;
	}

	/**
	 * Rules are tried in order and the first match wins: contentId plus owning app when neither
	 * side has an app item; then app item when both titles are null; then title when both detail
	 * URLs are null; then detail URL when both summaries are null; then summary when both image
	 * URLs are null; then image URL on its own. Text is compared ignoring case. Because items can
	 * match on different fields, hashCode returns one shared value for all items. Final, so
	 * subclasses cannot change these rules.
	 */
	@Override
	public final boolean equals(Object o) {
		// A null argument fails instanceof and so goes to the inherited equals at the end.
		if (o instanceof NeteaseNews) {
			NeteaseNews temp = (NeteaseNews) o;
			// This rule needs this item's contentId to be non-null, so two items that both lack a
			// contentId never match here. equalsIgnoreCase returns false for a null argument.
			// Example: ids "N12" and "n12", with no owning app and no app item on either side, are
			// equal. Give either item an app item and the rule is skipped.
			if (contentId != null
					&& contentId.equalsIgnoreCase(temp.contentId)
					&& ((belongToAppID == null && temp.belongToAppID == null) || (belongToAppID != null && belongToAppID
							.equalsIgnoreCase(temp.belongToAppID)))
					&& (appItem == null && temp.appItem == null)) {
				return true;
			}
			// No rule returns false early, so items whose contentIds differ still reach the checks
			// below. AppItem.equals decides this match. Both titles must be null, so an app entry
			// that also has a title falls through to the title rule.
			if(appItem != null && appItem.equals(temp.appItem) && title == null && temp.title == null){
				return true;
			}
			// Example: items titled "Weather" and "WEATHER", with no detail URL on either, are
			// equal even if their contentIds differ.
			if (title != null && title.equalsIgnoreCase(temp.title)
					&& detailUrl == null && temp.detailUrl == null) {
				return true;
			}
			// Matches on detail URL only when neither item has a summary. Otherwise the summary
			// rule below must decide.
			if (detailUrl != null && detailUrl.equalsIgnoreCase(temp.detailUrl)
					&& summary == null && temp.summary == null) {
				return true;
			}
			// Matches on summary only when neither item has an image URL. Otherwise the image rule
			// alone decides.
			if (summary != null && summary.equalsIgnoreCase(temp.summary)
					&& imageUrl == null && temp.imageUrl == null) {
				return true;
			}
			// This rule checks no other field. Items with contentIds "1" and "2" and titles "A"
			// and "B" are still equal if they share an imageUrl.
			if (imageUrl != null && imageUrl.equalsIgnoreCase(temp.imageUrl)) {
				return true;
			}
			// Reached only when every rule above has failed to match.
			return false;
		} else {
			// Any argument that is not a NeteaseNews is judged by the inherited equals.
			return super.equals(o);
		}
	}

	/**
	 * One shared value, since equal items may agree on no single field.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	public String getEditor() {
		return editor;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public String getLive_person_display() {
		return live_person_display;
	}

	public void setLive_person_display(String live_person_display) {
		this.live_person_display = live_person_display;
	}
}
