/*
 * Turns the text returned by the parent string service into JSON, trying a JSONArray first and
 * then a JSONObject, and throws RemoteServiceException when neither parse succeeds.
 */
package com.bratania.android.common.service;

import com.bratania.android.common.exception.RemoteServiceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONStringRemoteService extends StringRemoteService {

	@Override
	public Object onExecute() throws RemoteServiceException {
		String result = (String) super.onExecute();
		Object json;
		try {
			json = new JSONArray(result);
		} catch (JSONException e) {
			// Reached when the text is not a JSON array, such as a body that starts with a brace,
			// so it is parsed again as an object.
			try {
				json = new JSONObject(result);
			} catch (JSONException e1) {
				throw new RemoteServiceException("Convert json object fault", e1);
			}
		}
		return json;
	}
}
