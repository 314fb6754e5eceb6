package com.mivetia.bratania.core.util;

/**
 * Counter arithmetic on the string counts of the server (likes, comments).
 */
public class IntegerUtil {

	/**
	 * Adds add to the number in count; a count that is not a number counts as 0. The result is
	 * never below 0, e.g. ("5", 1) gives "6" and ("0", -1) gives "0".
	 */
	public static String getSum(String count, int add) {
		int value;
		try {
			// A null count fails here as well and counts as 0; spaces around the number are
			// allowed.
			value = Integer.parseInt(count.trim());
		} catch (Exception e) {
			value = 0;
		}
		return String.valueOf(Math.max(0, value + add));
	}
}
