/*
 * Fetches a detail record through GetInfoDetailRS and copies id, title, image and url from the
 * reply into a new InfoDetail, returning null instead when the status is anything other than 100.
 */
package com.mivetia.bratania.core.mode.getInfoDetail.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.InfoDetail;
import com.mivetia.bratania.core.mode.getInfoDetail.service.remote.GetInfoDetailRS;

import org.json.JSONObject;

/**
 * 获取资讯详情
 * 
 */
public class GetInfoDetailBS extends BizService {

	private GetInfoDetailRS getInfoDetailRS;

	public GetInfoDetailBS(Context paramContext, String id) {
		super(paramContext);
		getInfoDetailRS = new GetInfoDetailRS(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		getInfoDetailRS.syncExecute();
		InfoDetail infodetail = null;
		// optString gives an empty string for a missing key, so a reply lacking image still yields
		// an InfoDetail whose image is empty.
		if (getInfoDetailRS.getResultStatus() == 100) {
			JSONObject object = (JSONObject) getInfoDetailRS.syncExecute();
			infodetail = new InfoDetail();
			infodetail.setId(object.optString("id"));
			infodetail.setTitle(object.optString("title"));
			infodetail.setImage(object.optString("image"));
			infodetail.setUrl(object.optString("url"));
		}
		return infodetail;
	}

}
