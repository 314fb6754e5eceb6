/*
 * Serializable record of one comment. It holds the comment's server id, author, publish time, the
 * WeiboInfor it belongs to, a grade, counters, a like flag and business identifiers. Every member
 * is a plain field with a getter and setter, and none of them apply checks.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public class Comment implements Serializable {
	private int serverId;
	private WeiboUserInfor writer;
	private String pubTime;
	private WeiboInfor weibo;
	/**
	 * Only grade has an explicit default of 0. serverId also starts at 0 because it is an int, and
	 * all string and object fields start null.
	 */
	private int grade=0;
	/**
	 * The view, like and reply counts and is_like are kept as strings exactly as set, so callers
	 * must parse them before doing arithmetic or comparisons.
	 */
	private String view_count;
	private  String like_count;
	private  String reply_count;
	private  String is_like;
	/**
	 * The business id, the business names and commentid are strings that the setters below copy in
	 * without validation.
	 */
	private String businessid;
	private String business_name;
	private String business_english_name;
	private String commentid;
	
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public WeiboUserInfor getWriter() {
		return writer;
	}
	public void setWriter(WeiboUserInfor writer) {
		this.writer = writer;
	}
	public String getPubTime() {
		return pubTime;
	}
	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}
	public WeiboInfor getWeibo() {
		return weibo;
	}
	public void setWeibo(WeiboInfor weibo) {
		this.weibo = weibo;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	
	public String getView_count() {
		return view_count;
	}
	public void setView_count(String view_count) {
		this.view_count = view_count;
	}
	public String getLike_count() {
		return like_count;
	}
	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}
	public String getReply_count() {
		return reply_count;
	}
	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}
	public String getIs_like() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getBusiness_name() {
		return business_name;
	}
	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}
	public String getBusiness_english_name() {
		return business_english_name;
	}
	public void setBusiness_english_name(String business_english_name) {
		this.business_english_name = business_english_name;
	}
	public String getCommentid() {
		return commentid;
	}
	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}
	

	
	
	
}
