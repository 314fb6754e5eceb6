/*
 * Wraps a GetReadAdd request in a BizService. The constructor stores each argument and builds the
 * request from the same values. onExecute runs the request synchronously, logs the raw response
 * text through LogUtil.debug and returns the request's result status.
 */
package com.mivetia.bratania.core.mode.audioadd;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * @description 影音阅读添加接口
 */
public class GetBSReadAdd extends BizService{

	private Context context;
	private GetReadAdd getReadAdd;
	private String title;
	private String desc;
	private String time;
	private String longs;
	private String playlist_id;
	private File cover;
	private File data;
	private String ref_id;
	private ArrayList<String> img;
	private ArrayList<String> img_times;
	private String categoryid;
	private String content;
	
	public GetBSReadAdd(Context context, String title, String desc,
			String time, String longs, String playlist_id, File cover,
			File data, String ref_id, ArrayList<String> img,
			ArrayList<String> img_times, String categoryid, String content) {
		super(context);
		this.context = context;
		this.title = title;
		this.desc = desc;
		this.time = time;
		this.longs = longs;
		this.playlist_id = playlist_id;
		this.cover = cover;
		this.data = data;
		this.ref_id = ref_id;
		this.img = img;
		this.img_times = img_times;
		this.categoryid = categoryid;
		this.content = content;
		// The request is built once, at construction, so later calls to onExecute send the same
		// values.
		getReadAdd = new GetReadAdd(title, desc, time, longs, playlist_id, cover, data, ref_id, img, img_times, categoryid, content);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The request runs inside this log expression, so it must come before the status is read.
		// Calling toString throws NullPointerException if syncExecute returns null.
		LogUtil.debug("weibo debug set focus "+getReadAdd.syncExecute().toString());
		getReadAdd.getResultStatus();
		return getReadAdd.getResultStatus();
	}

}
