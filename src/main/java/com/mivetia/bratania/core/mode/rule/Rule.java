/*
 * Serializable rule pairing a target identifier string with a TargetType code. The static
 * generators build that identifier from an app item or a paper, and RulePool uses it as the map
 * key. Every generated identifier starts with "app:", so prefix removal in RulePool can select
 * several rules at once.
 */
package com.mivetia.bratania.core.mode.rule;

import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.mode.publication.PaperInfo;

import java.io.Serializable;

/**
 * 规则.
 */
public class Rule implements Serializable {

	/**
	 * Map key in RulePool, so two rules with equal identifiers replace each other there.
	 */
	private String targetIndentify;
	
	/**
	 * Holds a TargetType code; the setter accepts any int.
	 */
	private int targetType;

	public String getTargetIndentify() {
		return targetIndentify;
	}

	public void setTargetIndentify(String targetIndentify) {
		this.targetIndentify = targetIndentify;
	}
	
	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}
	
	/**
	 * Only SINGLE_APP yields an identifier; any other type returns null. Example: app value A and
	 * app id 7 give "app:A|7". appItem must be non-null when type is SINGLE_APP.
	 */
	public static String generateTargetIndentify(int type, AppItem appItem) {
		if (type == TargetType.SINGLE_APP) {
			return "app:" + appItem.getAppValue() + "|" + appItem.getAppId();
		}
		return null;
	}

	/**
	 * Each paper type yields "app:<catalogId>,paper:<serverId>", and the expand and function types
	 * append ",<kind>:all". SINGLE_APP and unknown codes return null. Example: catalog 3, server
	 * 12 and EXPAND_MAP_IN_PAPER give "app:3,paper:12,expand_map:all".
	 */
	public static String generateTargetIndentify(int type, PaperInfo paperInfo) {
		if(type == TargetType.SINGLE_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId();
		} else if(type == TargetType.EXPAND_EMAIL_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_email:all";
		} else if(type == TargetType.EXPAND_LINK_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_link:all";
		} else if(type == TargetType.EXPAND_MAP_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_map:all";
		} else if(type == TargetType.EXPAND_NEWS_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_news:all";
		} else if(type == TargetType.EXPAND_PHONE_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_phone:all";
		} else if(type == TargetType.EXPAND_PRODUCT_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_product:all";
		} else if(type == TargetType.EXPAND_PROFILE_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_profile:all";
		} else if(type == TargetType.EXPAND_SMS_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",expand_sms:all";
		} else if(type == TargetType.FUNCTION_PAPER_CLIPPING_IN_PAPER) {
			return "app:" + paperInfo.getCatalogId() + ",paper:" + paperInfo.getServerId() + ",function_paper_clipping:all";
		}
		return null;
	}
	
}
