/*
 * App expand that records a source type and a display type as int codes drawn from the constants
 * below.
 */
package com.mivetia.bratania.core.mode.publication;

/**
 * 应用 - 新闻分类 - 文章 - 扩展项: 微信息
 */
public class WeiboAppExpand extends AppExpand{
	
	public static final int SOURCE_TYPE_NATIVE = 1;
	
	public static final int SOURCE_TYPE_EXTERNAL = 2;

	/**
	 * Defaults to 0, which matches no constant until set; the setters accept any int.
	 */
	private int sourceType;
	

	public static final int DISPLAY_TYPE_WATERFALL = 3;
	
	public static final int DISPLAY_TYPE_LIST = 4;
	
	private int displayType;

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
