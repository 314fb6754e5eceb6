package com.mivetia.bratania.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Clipboard access for the link post: a web address on the clipboard is offered as the link.
 */
public class CopyUtil {

	/**
	 * The clipboard text when it is a web address, otherwise "".
	 */
	public static String getClipboardContentTest(Context context) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (manager == null || !manager.hasPrimaryClip()) {
			return "";
		}
		ClipData clip = manager.getPrimaryClip();
		// The first item may hold a URI or intent without text; that counts as no link.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		String text = clip.getItemAt(0).getText().toString().trim();
		// The whole trimmed text must be a web address; text that merely contains one gives "".
		if (Patterns.WEB_URL.matcher(text).matches()) {
			return text;
		}
		return "";
	}

	/**
	 * Empties the clipboard so the same link is not offered again.
	 */
	public static void ClearClipboardContentTest(Context context) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (manager != null) {
			// Overwrites the clip with empty plain text, which works on every API level, instead
			// of removing it.
			manager.setPrimaryClip(ClipData.newPlainText("", ""));
		}
	}
}
