/*
 * Holds one business's profile as plain state: names and id, hours, ratings and counts,
 * descriptive text, a first comment, and location and phone lists. The two lists start empty and
 * grow through addLocation and addPhoneInfo. Phone entries can also be replaced whole with
 * setPhoneInfos, while location entries have no setter. Opening times sit in a separate list that
 * stays null until setBusiness_times is called.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 饭范的商家微版
 * 
 */
public class WeiboBusinessInfor implements Serializable {
	/**
	 * Only addLocation writes here, and getLocationInfos hands out the live list, so callers that
	 * modify it change this object.
	 */
	private ArrayList<LocationAndPhone> locationInfos = new ArrayList<LocationAndPhone>();
	private ArrayList<WeiboPhoneInfo> phoneInfos = new ArrayList<WeiboPhoneInfo>();
	private Location location;
	private String businessName;
	private String businessEnName;
	private String businessId;
	/**
	 * This is a separate field from businesstime below: getBusinessTime and getBusinesstime differ
	 * only in letter case and read different fields.
	 */
	private String businessTime;
	/**
	 * Stored as text, so any unit or formatting comes with the value as given.
	 */
	private String distance;
	private boolean isCollect;
	/**
	 * recommendCount and recommendLevel both start at 0 and are set independently; neither is
	 * computed from the other here.
	 */
	private int recommendCount = 0;// 推荐度
	private float recommendLevel = 0;
	private int newsCount; // 新优惠个数
	private int advertiseCount; // 广告(点评)个数
	private int commentCount;
	private String introduce; // 简介
	private String jobdesc; // 职位描述
	private String homepage; // 商家个人首页url
	private Comment firstComment;// 商家的第一条回复信息.

	/**
	 * Has no initializer, unlike the two lists above, so getBusiness_times returns null until a
	 * list is set.
	 */
	private List<OpeningTime> business_times;
	private String business_category;// 商家的分类
	private String service_facility;// 服务，设施
	private String businesstime;// 商家时间
	/**
	 * Kept as a string rather than a boolean, so it holds whatever the setter was given.
	 */
	private String is_comment;// 是否开启评论

	private String website;

	public String getJobdesc() {
		return jobdesc;
	}

	public void setJobdesc(String jobdesc) {
		this.jobdesc = jobdesc;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getBusinessTime() {
		return businessTime;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public int getAdvertiseCount() {
		return advertiseCount;
	}

	public void setAdvertiseCount(int advertiseCount) {
		this.advertiseCount = advertiseCount;
	}

	public float getRecommendLevel() {
		return recommendLevel;
	}

	public void setRecommendLevel(float recommendLevel) {
		this.recommendLevel = recommendLevel;
	}

	public int getRecommendCount() {
		return recommendCount;
	}

	public void setRecommendCount(int recommendCount) {
		this.recommendCount = recommendCount;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public ArrayList<WeiboPhoneInfo> getPhoneInfo() {
		return phoneInfos;
	}

	/**
	 * Appends to the current phone list, which after setPhoneInfos is the caller's own list. If
	 * that list was null, this throws NullPointerException.
	 */
	public void addPhoneInfo(WeiboPhoneInfo phone) {
		phoneInfos.add(phone);
	}

	public void setPhoneInfos(ArrayList<WeiboPhoneInfo> phoneInfos) {
		this.phoneInfos = phoneInfos;
	}

	public ArrayList<LocationAndPhone> getLocationInfos() {
		return locationInfos;
	}

	/**
	 * Adds one entry; getLocationInfos returns entries in the order of these calls.
	 */
	public void addLocation(LocationAndPhone location) {
		this.locationInfos.add(location);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getBusinessEnName() {
		return businessEnName;
	}

	public void setBusinessEnName(String businessEnName) {
		this.businessEnName = businessEnName;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * The boolean getter uses the is-prefix form, so the pair is isCollect and setCollect.
	 */
	public boolean isCollect() {
		return isCollect;
	}

	public void setCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public Comment getFirstComment() {
		return firstComment;
	}

	public void setFirstComment(Comment firstComment) {
		this.firstComment = firstComment;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBusinesstime() {
		return businesstime;
	}

	public void setBusinesstime(String businesstime) {
		this.businesstime = businesstime;
	}

	public String getService_facility() {
		return service_facility;
	}

	public void setService_facility(String service_facility) {
		this.service_facility = service_facility;
	}

	public String getBusiness_category() {
		return business_category;
	}

	public void setBusiness_category(String business_category) {
		this.business_category = business_category;
	}

	public String getIs_comment() {
		return is_comment;
	}

	public void setIs_comment(String is_comment) {
		this.is_comment = is_comment;
	}

	public List<OpeningTime> getBusiness_times() {
		return business_times;
	}

	public void setBusiness_times(List<OpeningTime> business_times) {
		this.business_times = business_times;
	}
}
