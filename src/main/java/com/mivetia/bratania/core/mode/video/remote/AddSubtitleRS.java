package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * @description 在线视频添加修正
 * 
 * @category 添加修正语音弹幕，用于接口类
 * 
 */
public class AddSubtitleRS extends HSJSONRemoteService {
	/**
	 * 视频ID
	 */
	private String id;
	/**
	 * 句子 ID
	 */
	private String id1;
	/**
	 * 句子时间点
	 */
	private String no1;
	/**
	 * 句子文本内容
	 */
	private String text1;
	/**
	 * 字 ID
	 */
	private String id2;
	/**
	 * 字 时间点
	 */
	private String no2;
	/**
	 * 字 文本内容
	 */
	private String text2;

	/**
	 * 添加修正
	 * 
	 * @param id
	 *            视频ID
	 * @param id1
	 *            句子 ID
	 * @param no1
	 *            句子时间点
	 * @param text1
	 *            句子文本内容
	 * @param id2
	 *            字 ID
	 * @param no2
	 *            字 时间点
	 * @param text2
	 *            字 文本内容
	 */
	public AddSubtitleRS(String id, String id1, String no1, String text1,
			String id2, String no2, String text2) {
		// Every field is stored as given, with no check for null or empty values.
		this.id = id;
		this.id1 = id1;
		this.no1 = no1;
		this.text1 = text1;
		this.id2 = id2;
		this.no2 = no2;
		this.text2 = text2;
	}

	@Override
	protected void addParam() throws JSONException {
		// Video, sentence and word values are sent as seven flat keys; the suffix 1 marks the
		// sentence and 2 marks the word.
		mainParam.put("id", id);
		mainParam.put("id1", id1);
		mainParam.put("no1", no1);
		mainParam.put("text1", text1);
		mainParam.put("id2", id2);
		mainParam.put("no2", no2);
		mainParam.put("text2", text2);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_VIDEO_SUBTITLE;
	}

	/**
	 * Returns the result status from the base class after the request.
	 */
	public int getStatus() {
		return this.getResultStatus();
	}

}
