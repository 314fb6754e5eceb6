/*
 * Maps a channel name to a numeric channel code returned as a string, using a chain of exact,
 * case-sensitive equals checks. Both null and any unmatched name yield "0".
 */
package com.mivetia.bratania.core.analysis.utils;

/**
 * 渠道转换工具类
 * 
 */
public class ChannelUtils {

	public static String umeng2hsq(String umeng) {
		// The null check must come first, because each later test calls equals on the argument.
		if (umeng == null) {
			return "0";
		}
		if (umeng.equals("UMeng")) {
			return "14";
		}
		if (umeng.equals("Google Play")) {
			return "4";
		}

		if (umeng.equals("EoeMarket")) {
			return "10";
		}
		if (umeng.equals("GFan")) {
			return "5";
		}
		if (umeng.equals("GoApk")) {
			return "2";
		}
		if (umeng.equals("AppChina")) {
			return "9";
		}
		if (umeng.equals("HiApk")) {
			return "6";
		}
		if (umeng.equals("189Store")) {
			return "3";
		}
		if (umeng.equals("MuMaYi")) {
			return "11";
		}
		if (umeng.equals("360Market")) {
			return "13";
		}
		if (umeng.equals("3G")) {
			return "8";
		}
		if (umeng.equals("91Market")) {
			return "12";
		}
		if (umeng.equals("TianWang")) {
			return "7";
		}
		if (umeng.equals("MobileMarket")) {
			return "15";
		}
		if (umeng.equals("HuaShangQ")) {
			return "16";
		}
		if (umeng.equals("Taobao")) {
			return "17";
		}
		if (umeng.equals("Baidu")) {
			return "20";
		}
		if (umeng.equals("Xiaomi")) {
			return "18";
		}
		if (umeng.equals("NearMe")) {
			return "19";
		}
		if (umeng.equals("ChinaUnicom")) {
			return "21";
		}
		if (umeng.equals("Amazon")) {
			return "22";
		}
		if (umeng.equals("Sumsang")) {
			return "23";
		}
		// Names are matched exactly as written, so "samsung" or "google play" falls through to
		// "0".
		return "0";
	}
}
