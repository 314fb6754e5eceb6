/*
 * Plain holder of one comment on a news item: author id and nickname, comment id, text, an image
 * url, a dataLine string and a hotComment flag.
 */
package com.mivetia.bratania.core.mode.user;

/**
 * 新闻评论
 */
public class Comment {

	private String userId;

	private String commentId;

	private String nickName;

	private String commentContent;

	private String imageUrl;

	/**
	 * Kept as a string, not a parsed date.
	 */
	private String dataLine;

	private boolean hotComment;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDataLine() {
		return dataLine;
	}

	public void setDataLine(String dataLine) {
		this.dataLine = dataLine;
	}

	/**
	 * hotComment has only a setter in this class and defaults to false until it is called.
	 */
	public void setHotComment(boolean hotComment) {
		this.hotComment = hotComment;
	}
}
