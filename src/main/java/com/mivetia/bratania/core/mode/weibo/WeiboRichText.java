/*
 * Describes one run of styled text. It holds its content, a link type that says how it may be
 * acted on, size and color, bold, strikethrough, own-line and line-limit flags, coordinates, and
 * detail style values. Everything is plain state behind get and set pairs, and
 * WeiboInfor.getRichTextsForType picks a run by comparing getLinkType. toString prints only some
 * of the fields.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

/**
 * 文本组成的多图文微版
 * 
 */
public class WeiboRichText implements Serializable {
	public static final int LINK_DEFAULT = 0; // 文本类型
	public static final int LINK_PHONE = 1; // 电话
	public static final int LINK_EMAIL = 2; // 邮箱地址
	public static final int LINK_URL = 3; // url网址
	public static final int LINK_ADDRESS = 4; // 地址
	public static final int LINK_TITLE = 5; //电子商务的标题
	public static final int LINK_PAY_URL = 6; //电子商务的付款url
	public static final int LINK_DESC = 7; //电子商务的收货消息
	public static final int LINK_VIEWPRICE = 8;// 电子商务的查看系统价格。.
	/**
	 * LINK_CITY is 10; no constant has the value 9.
	 */
	public static final int LINK_CITY = 10;// 城市

	/**
	 * Sizes run from 1 to 3 and textSize defaults to SIZE_MIDDLE, but setTextSize accepts any int.
	 */
	public static final int SIZE_BIG = 1;
	public static final int SIZE_MIDDLE = 2;
	public static final int SIZE_SMALL = 3;

	private String prop_title;

	/**
	 * These fields have no access modifier, so code in the same package can change them without
	 * going through the setters.
	 */
	int linkType = LINK_DEFAULT; // 文本类型默认不做点击
	int textSize = SIZE_MIDDLE; // 文本字体大小
	int maxLines = -1; // 表示这段文字占几行，-1表示无限制.

	String content; // 文本内容
	/**
	 * Defaults to 0 when never set, as do the three detail values below and both coordinates.
	 */
	int color; // 文本颜色
	boolean isBold;
	boolean forceNewLine; // 文本是否独占一行
	boolean isDelLine; // 文本是否加删除线
	// 经度
	private double longitude;
	// 纬度
	private double latitude;
	
	private int detailColor;
	
	private int detailFont;
	
	private int detailBorder;
	
	private String unit;
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getDetailColor() {
		return detailColor;
	}

	public void setDetailColor(int detailColor) {
		this.detailColor = detailColor;
	}

	public int getDetailFont() {
		return detailFont;
	}

	public void setDetailFont(int detailFont) {
		this.detailFont = detailFont;
	}

	public int getDetailBorder() {
		return detailBorder;
	}

	public void setDetailBorder(int detailBorder) {
		this.detailBorder = detailBorder;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getLinkType() {
		return linkType;
	}

	/**
	 * Accepts any int. A value outside the LINK constants is still stored, and it only matches
	 * getRichTextsForType calls with that same value.
	 */
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProp_title() {
		return prop_title;
	}

	public void setProp_title(String prop_title) {
		this.prop_title = prop_title;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isForceNewLine() {
		return forceNewLine;
	}

	public void setForceNewLine(boolean forceNewLine) {
		this.forceNewLine = forceNewLine;
	}

	public boolean isDelLine() {
		return isDelLine;
	}

	public void setDelLine(boolean isDelLine) {
		this.isDelLine = isDelLine;
	}

	public boolean isBold() {
		return isBold;
	}

	public void setIsBold(boolean isBold) {
		this.isBold = isBold;
	}

	public int getMaxLines() {
		return maxLines;
	}

	/**
	 * No range check: 0, or a negative value other than -1, is stored as given.
	 */
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	@Override
	public String toString() {
		// Prints only linkType, content, color, forceNewLine, isDelLine and textSize. The bold,
		// line-limit, coordinate and detail fields are left out, and a null content prints as
		// null.
		StringBuilder builder = new StringBuilder();
		builder.append("linkType = ");
		builder.append(linkType);
		builder.append(",content = ");
		builder.append(content);
		builder.append(",color = ");
		builder.append(color);
		builder.append(", forceNewLine = ");
		builder.append(forceNewLine);
		builder.append(", isDelLine = ");
		builder.append(isDelLine);
		builder.append(", textSize = ");
		builder.append(textSize);
		return builder.toString();
	}
}
