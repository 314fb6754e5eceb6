/*
 * Business service that holds one GET_delete_album request, built from id and cid at construction,
 * and runs it when the service executes.
 */
package com.mivetia.bratania.core.mode.follow.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.follow.remote.GET_delete_album;

public class GETBSdelete_album extends BizService {

	private GET_delete_album get_delete_album;
	private String id,cid;

	public GETBSdelete_album(Context context, String id, String cid) {
		super(context);
		// context is not declared in this class, so this assigns a field inherited from
		// BizService.
		this.context = context;
		this.id = id;
		this.cid = cid;
		get_delete_album = new GET_delete_album(id, cid);
	}

	@Override
	protected Object onExecute() throws Exception {
		// Runs the request with syncExecute, then returns the status code alone.
		get_delete_album.syncExecute();
		return get_delete_album.getResultStatus();
	}

}
