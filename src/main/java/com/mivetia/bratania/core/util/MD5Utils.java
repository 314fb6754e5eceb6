package com.mivetia.bratania.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/**
	 * MD5 of the UTF-8 bytes of str as 32 lower-case hex digits; null stays null.
	 */
	public static String parseStrToMd5L32(String str) {
		if (str == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(Charset.forName("UTF-8")));
			StringBuilder builder = new StringBuilder(32);
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so each byte gives exactly two
				// digits; -1 becomes ff.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
