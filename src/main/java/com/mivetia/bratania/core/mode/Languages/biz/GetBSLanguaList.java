/*
 * Fetches the language list for a given local language. It stores the server's default language id
 * in shared preferences under "default", then returns the data list parsed from the same JSON
 * response.
 */
package com.mivetia.bratania.core.mode.Languages.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.Languages.Language;
import com.mivetia.bratania.core.mode.Languages.remote.GetLanguaList;
import com.mivetia.bratania.core.util.GsonUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.json.JSONObject;

public class GetBSLanguaList extends BizService{

	private GetLanguaList getLanguaList;
	private String local_language;

	public GetBSLanguaList(Context context, String local_language) {
		super(context);
		this.context = context;
		this.local_language = local_language;
		this.getLanguaList = new GetLanguaList(local_language);
	}

	@Override
	protected Object onExecute() throws Exception {
		String json = getLanguaList.syncExecute().toString();
		JSONObject jsonObject = new JSONObject(json);
		Language languageId = new Language();
		// If "default" is absent or is not an integer string, Integer.parseInt throws, and
		// onExecute fails before the list is parsed or returned.
		languageId.setDefault_landuage(jsonObject.optString("default"));
		SharedPreferencesUtil.putInt(context,
				"default",Integer.parseInt(languageId.getDefault_landuage()));
		// The same response text is parsed a second time, this time with Gson into a Language
		// bean, and only its datas part goes back to the caller.
		Language Language = GsonUtil.gsonToBean(json, Language.class);

		return Language.getDatas();
	}
}
