/*
 * Wraps a GetAlbumAdd request in a BizService: the constructor builds the request from its
 * arguments, and onExecute runs it synchronously, logs the result text and returns the request's
 * result status.
 */
package com.mivetia.bratania.core.mode.newalbum;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;

public class GetBSAlbumList extends BizService {
	private GetAlbumAdd getAlbumAdd;
	private Context context;
	private String title;
	private String desc;
	private String time;
	private File data;
	
	public GetBSAlbumList(Context context, String title, String desc,
			String time, File data) {
		super(context);
		this.context = context;
		this.title = title;
		this.desc = desc;
		this.time = time;
		this.data = data;
		getAlbumAdd = new GetAlbumAdd(this.title, this.desc, this.time, this.data);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("weibo debug set focus "+getAlbumAdd.syncExecute().toString());
		getAlbumAdd.getResultStatus();
		// The returned Object is whatever getResultStatus yields after the synchronous call has
		// finished.
		return getAlbumAdd.getResultStatus();
	}

}
