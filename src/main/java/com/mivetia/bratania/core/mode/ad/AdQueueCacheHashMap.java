/*
 * Global static slots for an ad result status, version strings, result text, and a string-keyed
 * map of cached ad queues.
 */
package com.mivetia.bratania.core.mode.ad;

import java.util.HashMap;

public class AdQueueCacheHashMap {
	public static int resultStatus;
	public static String resultVersion;
	public static String resultString;
	public static String currentVersion;
	public static HashMap<String, AdQueueCache> dataCache;
}
