/*
 * Fetches user info for a phone lookup: the constructor builds a BatchUserinfoByphones request
 * from enditem, pageitem and phone. onExecute runs that request synchronously, parses the reply
 * text into BatchUserinfoByphonesData and returns only its list.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.BatchUserinfoByphonesData;
import com.mivetia.bratania.core.mode.home_list.remote.BatchUserinfoByphones;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSBatchUserinfoByphones extends BizService {

	private BatchUserinfoByphones getFollow;

	public BSBatchUserinfoByphones(Context context, String enditem, String pageitem, String phone) {
		super(context);
		// Besides passing the context to the base constructor, this keeps it in the inherited
		// context field.
		this.context = context;
		getFollow = new BatchUserinfoByphones(enditem, pageitem, phone);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getFollow.syncExecute().toString(), BatchUserinfoByphonesData.class).getList();
	}
}
