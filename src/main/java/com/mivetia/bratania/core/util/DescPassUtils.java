package com.mivetia.bratania.core.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible text encoding of request params, stored passwords/tokens and some server URLs:
 * Base64 URL-safe, without padding or line wraps, of the UTF-8 bytes. The server mirrors it.
 */
public class DescPassUtils {

	/**
	 * encode and decode must share these flags; changing them breaks text encoded earlier and the
	 * server's side.
	 */
	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		return Base64.encodeToString(text.getBytes(UTF_8), FLAGS);
	}

	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		// Android's Base64.decode throws IllegalArgumentException for text that is not valid
		// Base64.
		return new String(Base64.decode(text, FLAGS), UTF_8);
	}
}
