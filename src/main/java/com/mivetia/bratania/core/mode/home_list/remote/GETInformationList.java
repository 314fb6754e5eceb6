/*
 * Information-list request built from four constructor strings: addParam sends enditem, menu_id
 * and the mlist_id value, and getURL targets Config.QUERY_CONTENTS.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETInformationList extends HSJSONRemoteService {

	private String type, enditem, menu_id, mlist_id;

	public GETInformationList(String type,
			String enditem, String menu_id, String mlist_id) {
		
		this.type = type;
		this.enditem = enditem;
		this.menu_id = menu_id;
		this.mlist_id = mlist_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("enditem", enditem);
		mainParam.put("menu_id", menu_id);
		// mlist_id goes out under the key contentid, not under its own name.
		mainParam.put("contentid", mlist_id);
	}

	@Override
	protected String getURL() {
		return Config.QUERY_CONTENTS;
	}

}
