/*
 * Integer codes for what a Rule targets: one app, one paper, or one kind of expanded content or
 * function inside a paper. Rule.generateTargetIndentify maps codes 1 through 11 to identifier
 * strings.
 */
package com.mivetia.bratania.core.mode.rule;

public class TargetType {
	
	public static final int SINGLE_APP = 1;
	
	public static final int SINGLE_PAPER = 2;
	
	public static final int EXPAND_EMAIL_IN_PAPER = 3;
	
	public static final int EXPAND_LINK_IN_PAPER = 4;
	
	public static final int EXPAND_MAP_IN_PAPER = 5;
	
	public static final int EXPAND_NEWS_IN_PAPER = 6;
	
	public static final int EXPAND_PHONE_IN_PAPER = 7;
	
	public static final int EXPAND_PRODUCT_IN_PAPER = 8;
	
	public static final int EXPAND_PROFILE_IN_PAPER = 9;
	
	public static final int EXPAND_SMS_IN_PAPER = 10;
	
	public static final int FUNCTION_PAPER_CLIPPING_IN_PAPER = 11;
	
}
