package com.mivetia.bratania.core.util;

import com.google.gson.Gson;

/**
 * Gson parsing of server replies into beans.
 */
public class GsonUtil {

	/**
	 * One shared instance; Gson is thread-safe to reuse.
	 */
	private static final Gson GSON = new Gson();

	public static <T> T gsonToBean(String json, Class<T> cls) {
		// Malformed json throws JsonSyntaxException; null json gives null.
		return GSON.fromJson(json, cls);
	}
}
