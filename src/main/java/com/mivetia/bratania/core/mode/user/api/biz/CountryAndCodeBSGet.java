/*
 * Fetches the country list from a remote service and turns each JSON object in the returned array
 * into a Country, returning the list or null when the array is null or empty.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.api.remote.CountryAndCodeRSGet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryAndCodeBSGet extends BizService {

	CountryAndCodeRSGet rs = null;

	
	String version = "";
	
	public CountryAndCodeBSGet(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		rs = new CountryAndCodeRSGet(version);
		// The remote call runs synchronously on the caller's thread, and its result is cast to
		// JSONArray.
		JSONArray jsonArray = (JSONArray) rs.syncExecute();
		LogUtil.debug("CountryAndCodeBSGet :　" + jsonArray);
		if (jsonArray != null && jsonArray.length() > 0) {
			List<Country> result = new ArrayList<Country>(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				Country country = new Country();
				country.setCode(jsonObject.optString("code"));
				country.setName(jsonObject.optString("name"));
				// The "message" key is stored as the hint; optString does not throw when a key is
				// missing.
				country.setHint(jsonObject.optString("message"));
				result.add(country);
			}
			return result;
		}
		return null;
	}

}
