/*
 * Saves lists as Gson JSON strings in a private SharedPreferences file, one string per tag, and
 * reads them back. The editor is obtained once in the constructor and reused by every write.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public ListDataSave(Context context, String preferenceName) {
		preferences = context.getSharedPreferences(preferenceName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public <T> void setDataList(String tag, List<T> dataList) {
		// A null or empty list leaves any stored value unchanged rather than clearing it.
		if (null == dataList || dataList.size() <= 0)
			return;
		Gson gson = new Gson();
		String strJson = gson.toJson(dataList);
		// Only the value under tag is replaced; other keys in this preference file are kept.
		editor.remove(tag);
		editor.putString(tag, strJson);
		// commit writes synchronously, so the value is on disk when setDataList returns.
		editor.commit();
	}

	public <T> List<T> getDataList(String tag) {
		List<T> dataList = new ArrayList<T>();
		String strJson = preferences.getString(tag, null);
		// A tag that was never saved yields an empty list, not null.
		if (null == strJson) {
			return dataList;
		}
		Gson gson = new Gson();
		dataList = gson.fromJson(strJson, new TypeToken<List<T>>() {
		}.getType());
		return dataList;

	}

}
