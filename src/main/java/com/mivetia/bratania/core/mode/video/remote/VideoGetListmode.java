/*
 * Builds a video list request from five string parameters. The constructor stores the user id,
 * playlist id, result limit, scope and sort order, addParam copies each into the inherited
 * mainParam under its own field name, and getURL returns Config.URL_GET_VIDEO_PURVIEW.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class VideoGetListmode extends HSJSONRemoteService {

	/**
	 * 用户id
	 */
	private String uid;
	/**
	 * 节目id
	 */
	private String playlist_id;

	/**
	 * 结束字段，请求结果数量上限
	 */
	private String enditem;
	/**
	 * 空间：friend、stranger
	 */
	private String scope;
	/**
	 * 类型： time：默认时间降序、audit：按发审时间降序
	 */
	private String orderby;

	/**
	 * 请求参数
	 * 
	 * @param uid
	 *            用户id
	 * @param playlist_id
	 *            节目id
	 * @param enditem
	 *            结束字段，请求结果
	 * @param scope
	 *            空间：friend、stranger
	 * @param orderby
	 *            类型： time：默认时间降序、audit：按发审时间降序
	 */
	public VideoGetListmode(String uid, String playlist_id, String enditem,
			String scope, String orderby) {
		this.uid = uid;
		this.playlist_id = playlist_id;
		this.enditem = enditem;
		this.scope = scope;
		this.orderby = orderby;
	}

	@Override
	protected void addParam() throws JSONException {
		// All five values are put exactly as given, with no defaults. With org.json a null value
		// removes the key rather than sending null, so an unset parameter is simply absent from
		// the request.
		mainParam.put("uid", uid);
		mainParam.put("playlist_id", playlist_id);
		mainParam.put("enditem", enditem);
		mainParam.put("scope", scope);
		mainParam.put("orderby", orderby);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_VIDEO_PURVIEW;
	}
}
