/*
 * Serializable publishing category that pairs the server's settings with the media gathered while
 * a weibo is edited. The settings are ids, text, flags and media limits, all strings, plus an int
 * version and a Template of fields. The three media lists start empty at construction and grow
 * only through the add methods. The shouldCheck methods test checkMediaFlag separately for each
 * media kind.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A publishing category with its template and the media of the weibo being edited.
 * is_check (checkMediaFlag) lists the media that must be added: "1" image, "2" video, "3" audio.
 */
public class Category implements Serializable {

	private String serverId;
	private String name;
	private String description;
	private String icon;
	private String isFile;
	/**
	 * Holds several digit flags in one string rather than a single value, so for example "13" asks
	 * for both image and audio.
	 */
	private String checkMediaFlag;
	private String isShare;
	private String isRule;
	private String isAdress;
	private String userIntruction;
	/**
	 * The limits are strings, so they must be parsed before being compared with list sizes, and
	 * Integer.parseInt throws on a null or non-numeric limit.
	 */
	private String maxImgCount;
	private String maxVideoCount;
	private String maxAudioImgCount;
	private String noticeUrl;
	private String buyGoodsHint;
	private String prompt;
	private String successMessage;
	private String isAudit;
	private String code;
	private String message;
	/**
	 * An int that defaults to 0 until setVersion runs.
	 */
	private int version;
	private Template template;
	/**
	 * Has a setter only; since its type is Category itself, parents can form a chain.
	 */
	private Category parent;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIsFile() {
		return isFile;
	}

	public void setIsFile(String isFile) {
		this.isFile = isFile;
	}

	public void setCheckMediaFlag(String checkMediaFlag) {
		this.checkMediaFlag = checkMediaFlag;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public String getIsRule() {
		return isRule;
	}

	public void setIsRule(String isRule) {
		this.isRule = isRule;
	}

	public String getIsAdress() {
		return isAdress;
	}

	public void setIsAdress(String isAdress) {
		this.isAdress = isAdress;
	}

	public String getUserIntruction() {
		return userIntruction;
	}

	public void setUserIntruction(String userIntruction) {
		this.userIntruction = userIntruction;
	}

	public String getMaxImgCount() {
		return maxImgCount;
	}

	public void setMaxImgCount(String maxImgCount) {
		this.maxImgCount = maxImgCount;
	}

	public String getMaxVideoCount() {
		return maxVideoCount;
	}

	public void setMaxVideoCount(String maxVideoCount) {
		this.maxVideoCount = maxVideoCount;
	}

	public String getMaxAudioImgCount() {
		return maxAudioImgCount;
	}

	public void setMaxAudioImgCount(String maxAudioImgCount) {
		this.maxAudioImgCount = maxAudioImgCount;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getBuyGoodsHint() {
		return buyGoodsHint;
	}

	public void setBuyGoodsHint(String buyGoodsHint) {
		this.buyGoodsHint = buyGoodsHint;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getSuccessMessage() {
		return successMessage;
	}

	public void setSuccessMessage(String successMessage) {
		this.successMessage = successMessage;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public Template getTemplate() {
		return template;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	public void setParent(Category parent) {
		this.parent = parent;
	}

	/**
	 * Starts as an empty list rather than null, and getWeiboImages hands out this live list, so a
	 * caller that changes the list changes this category's media.
	 */
	private ArrayList<WeiboImage> weiboImages = new ArrayList<WeiboImage>();
	private ArrayList<WeiboVideo> videos = new ArrayList<WeiboVideo>();
	/**
	 * Audio entries are plain strings, and nothing here checks their form.
	 */
	private ArrayList<String> audios = new ArrayList<String>();

	public void addWeiboImage(WeiboImage image) {
		// Appends without checking maxImgCount or duplicates; this method enforces no limit.
		weiboImages.add(image);
	}

	public ArrayList<WeiboImage> getWeiboImages() {
		return weiboImages;
	}

	public void addVideo(WeiboVideo video) {
		// Like addWeiboImage, this checks neither maxVideoCount nor duplicates.
		videos.add(video);
	}

	public ArrayList<WeiboVideo> getVideos() {
		return videos;
	}

	public void addAudio(String audio) {
		audios.add(audio);
	}

	public ArrayList<String> getAudios() {
		return audios;
	}

	public boolean shouldCheckImage() {
		// contains matches the digit anywhere in the string, so "123" turns on all three checks,
		// "2" turns on only the video check, and a null flag turns on none.
		return checkMediaFlag != null && checkMediaFlag.contains("1");
	}

	public boolean shouldCheckVideo() {
		// Same test as shouldCheckImage, made for the digit "2".
		return checkMediaFlag != null && checkMediaFlag.contains("2");
	}

	public boolean shouldCheckAudio() {
		// Same test as shouldCheckImage, made for the digit "3".
		return checkMediaFlag != null && checkMediaFlag.contains("3");
	}
}
