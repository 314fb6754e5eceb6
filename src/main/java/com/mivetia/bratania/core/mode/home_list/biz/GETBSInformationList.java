/*
 * Loads an information content list: the constructor keeps its arguments and builds a
 * GETInformationList request from them. onExecute runs that request synchronously, parses the
 * reply as ContentsBean and returns its datas. GETBSInformationListProxy extends this class to run
 * the same work on a background thread.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.remote.GETInformationList;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSInformationList extends BizService {

	private GETInformationList getInformationList;
	private String type;
	private String enditem;
	private String menu_id;
	private String mlist_id;
	
	public GETBSInformationList(Context context, String type,
			String enditem, String menu_id, String mlist_id) {
		super(context);
		this.context = context;
		this.type = type;
		this.enditem = enditem;
		this.menu_id = menu_id;
		this.mlist_id = mlist_id;
		getInformationList = new GETInformationList(type, enditem, menu_id, mlist_id);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getInformationList.syncExecute().toString(), ContentsBean.class).getDatas();
	}
}
