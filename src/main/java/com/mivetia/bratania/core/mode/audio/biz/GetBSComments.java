/*
 * Fetches the collect, like and comment counts of one content. GetComments is sent synchronously,
 * and the JSON reply is copied field by field into an Interact object, which onExecute returns.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.Live_interact.Interact;
import com.mivetia.bratania.core.mode.audio.remote.GetComments;

import org.json.JSONObject;

public class GetBSComments extends BizService {
	private Context context;
	private String content_id;
	private GetComments getComments;
	/**
	 * Set only when a reply is parsed, so this field keeps its earlier value, or null, when the
	 * request yields nothing.
	 */
	private Interact Interact;

	public GetBSComments(Context context, String content_id) {
		super(context);
		this.context = context;
		this.content_id = content_id;
		getComments = new GetComments(content_id);
	}

	@Override
	protected Object onExecute() throws Exception {

		Object comment = getComments.syncExecute();

		// When the request yields null, no new Interact is built, and onExecute returns the field
		// as it stands, which is null on a first run.
		if (comment != null) {
			JSONObject jsonObject = new JSONObject(comment.toString());
			Log.i("json", "" + jsonObject.toString());
			Interact = new Interact();
			// Each value is read with optString, so an absent key becomes "" rather than raising
			// an exception.
			Interact.setIs_collect(jsonObject.optString("is_collect"));
			Interact.setIs_like(jsonObject.optString("is_like"));
			Interact.setComment_count(jsonObject.optString("comment_count"));
			Interact.setLike_count(jsonObject.optString("like_count"));
			Interact.setContent_id(jsonObject.optString("content_id"));
			Log.i("json", "" + jsonObject.toString());
		}
		return Interact;
	}
}
