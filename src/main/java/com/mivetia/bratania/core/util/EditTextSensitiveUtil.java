package com.mivetia.bratania.core.util;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sensitive-word check of the publish screens. Fields register themselves through their focus
 * listeners; a check looks at one field or at all registered fields of the activity, and shows
 * the sensitive-word message when a word of the server's list occurs.
 */
public class EditTextSensitiveUtil {

	private static List<String> keyList = new ArrayList<String>();

	private static String message = "";

	/**
	 * Weak keys let fields of finished activities be collected; the Boolean values carry no
	 * meaning.
	 */
	private static final Map<EditText, Boolean> publishFields = Collections
			.synchronizedMap(new WeakHashMap<EditText, Boolean>());

	private static final Map<EditText, Boolean> questionnaireFields = Collections
			.synchronizedMap(new WeakHashMap<EditText, Boolean>());

	/**
	 * Sets the word list and the message shown on a hit.
	 */
	public static void setData(List<String> keys, String msg) {
		// The list is kept as given, not copied; a null list means no word ever hits.
		keyList = keys == null ? new ArrayList<String>() : keys;
		message = msg;
	}

	/**
	 * Registers editText (if not null); when the field gains focus nothing is checked and true is
	 * returned. Otherwise checks editText, or with null every publish field of activity; false on a
	 * hit.
	 */
	public static boolean EditTextS(EditText editText, boolean hasFocus, Activity activity) {
		return check(publishFields, editText, hasFocus, activity);
	}

	/**
	 * Checks the one field; false on a hit.
	 */
	public static boolean EditTextS(EditText editText, Activity activity) {
		return checkFields(Collections.singletonList(editText), activity);
	}

	/**
	 * As EditTextS, for the fields of the questionnaire editor.
	 */
	public static boolean QuestionnaireEditTextS(EditText editText, boolean hasFocus, Activity activity) {
		return check(questionnaireFields, editText, hasFocus, activity);
	}

	private static boolean check(Map<EditText, Boolean> fields, EditText editText, boolean hasFocus,
			Activity activity) {
		if (editText != null) {
			// Registered on every call, focus gain included, so a later all-fields check finds it.
			fields.put(editText, Boolean.TRUE);
		}
		// Gaining focus never blocks; the check runs when focus is lost.
		if (hasFocus) {
			return true;
		}
		if (editText != null) {
			return checkFields(Collections.singletonList(editText), activity);
		}
		List<EditText> registered = new ArrayList<EditText>();
		// Iterating a view of a synchronizedMap requires holding the map's own lock.
		synchronized (fields) {
			for (EditText field : fields.keySet()) {
				// Only fields whose context is this very activity object are checked.
				if (field != null && field.getContext() == activity) {
					registered.add(field);
				}
			}
		}
		return checkFields(registered, activity);
	}

	private static boolean checkFields(List<EditText> fields, Activity activity) {
		for (EditText field : fields) {
			String text = field.getText().toString();
			for (String key : keyList) {
				// Blank words are skipped and words are trimmed; a case-sensitive substring match
				// stops the check with one toast.
				if (key != null && key.trim().length() > 0 && text.contains(key.trim())) {
					Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
		}
		return true;
	}
}
