/*
 * Asks the Config.URL_FOLLOW_STATE endpoint, through GET_follow, about one id and wraps the
 * reply's is_follow value in a follow_mode object that becomes the service result.
 */
package com.mivetia.bratania.core.mode.follow.biz;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.follow.follow_mode;
import com.mivetia.bratania.core.mode.follow.remote.GET_follow;

import org.json.JSONObject;

public class GETBS_follow extends BizService {

	private Context context;

	private GET_follow get_follow;
	private follow_mode follow_mode;
	private String id;

	public GETBS_follow(Context context, String id) {
		super(context);
		this.context = context;
		this.id = id;
		get_follow = new GET_follow(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		Object result = get_follow.syncExecute();
		// The follow_mode field is assigned only when a reply came back, so a null reply returns
		// whatever the field held before, which is null on the first run.
		if (result != null) {
			JSONObject jsonObject = new JSONObject(result.toString());
			Log.i("json", "" + jsonObject.toString());
			follow_mode = new follow_mode();
			// optString yields an empty string, not null, when is_follow is absent.
			follow_mode.setIs_follow(jsonObject.optString("is_follow"));
			Log.i("json", "" + jsonObject.toString());
		}
		return follow_mode;
	}

}
