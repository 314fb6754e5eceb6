/*
 * Runs an AddActiveData request built from type, id and strType. It logs the response text and
 * returns the result of GsonUtil.gsonToBean for that text and AddActiveDataMode.class.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.collection.remote.AddActiveData;
import com.mivetia.bratania.core.mode.home.api.AddActiveDataMode;
import com.mivetia.bratania.core.util.GsonUtil;

public class AddBSActiveData extends BizService{

	private final AddActiveData addActiveData;

	public AddBSActiveData(Context context, String type, String id, String strType) {
		super(context);
		addActiveData = new AddActiveData(type, id, strType);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The response is converted to a String once and reused for both the log and the
		// conversion, so the request runs a single time.
		String json = addActiveData.syncExecute().toString();
		LogUtil.debug("weibo debug set focus  "+json);
		return GsonUtil.gsonToBean(json, AddActiveDataMode.class);
	}

}
