package com.mivetia.bratania.core.util;

import android.net.Uri;

/**
 * Short form of a link for display: its host, e.g. "www.example.com" for
 * "https://www.example.com/a/b?c=1"; the link itself when it has no host.
 */
public class LinkUtil {

	public static String getLink(String url) {
		if (url == null) {
			return "";
		}
		// A link without scheme, e.g. "example.com/a", has no host and is returned unchanged,
		// untrimmed.
		String host = Uri.parse(url.trim()).getHost();
		if (host == null || host.length() == 0) {
			return url;
		}
		return host;
	}
}
