/*
 * Serializable holder with two string fields, youtube_icon and timelong, that have getters but no
 * setters.
 */
package com.mivetia.bratania.core.mode.push;

import java.io.Serializable;

/**
 * The preview of a YouTube link.
 */
public class GetYoutubeContentData implements Serializable {

	private String youtube_icon;
	private String timelong;

	public String getYoutube_icon() {
		return youtube_icon;
	}

	public String getTimelong() {
		return timelong;
	}
}
