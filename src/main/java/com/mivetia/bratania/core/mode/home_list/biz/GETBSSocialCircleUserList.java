/*
 * Lists the users of a social circle given by id: onExecute runs the GETSocialCircleUserList
 * request synchronously, parses the reply as SocialCircleUserList and returns its list. The
 * constructor also stores the context in the inherited field.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.SocialCircleUserList;
import com.mivetia.bratania.core.mode.home_list.remote.GETSocialCircleUserList;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSSocialCircleUserList extends BizService {

	private GETSocialCircleUserList getSocialCircleUserList;

	public GETBSSocialCircleUserList(Context context, String id) {
		super(context);
		this.context = context;
		getSocialCircleUserList = new GETSocialCircleUserList(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil.gsonToBean(getSocialCircleUserList.syncExecute().toString(),
				SocialCircleUserList.class).getList();
	}

}
