/*
 * Fetches the user's portrait through UserPortrait and wraps the response's "photo" field in a
 * portrait object, returning null when the response is null; getStatue reports that request's
 * status after execution.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.user.api.db.UserPortrait;
import com.mivetia.bratania.core.mode.user.portrait;

import java.io.File;

import org.json.JSONObject;

public class GetBSPortrait extends BizService {

	private Context context;
	private UserPortrait userPortrait;
	private File der;

	public GetBSPortrait(Context context, File der) {
		super(context);
		this.context = context;
		this.der = der;
		userPortrait = new UserPortrait(der);
	}

	@Override
	protected Object onExecute() throws Exception {
		// This first request's result is only logged; the portrait below is built from a second
		// request made on the same UserPortrait.
		LogUtil.debug("weibo debug set focus "
				+ userPortrait.syncExecute());
		userPortrait.getResultStatus();
		Object object = userPortrait.syncExecute();
		portrait p = null;
		if (object != null) {
			p = new portrait();
			JSONObject jsonObject = (JSONObject) object;
			p.setPhoto(jsonObject.optString("photo"));
		}
		return p;
	}

	public int getStatue() {
		return userPortrait.getResultStatus();
	}

}
