package com.mivetia.bratania.core.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.mivetia.bratania.core.mode.MyContacts;

import java.util.ArrayList;

/**
 * Reads the phone numbers of the address book (needs READ_CONTACTS).
 */
public class ContactUtils {

	/**
	 * Every phone number with its contact's display name; spaces and dashes are removed from the
	 * numbers.
	 */
	public static ArrayList<MyContacts> getAllContacts(Context context) {
		ArrayList<MyContacts> contacts = new ArrayList<MyContacts>();
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		// query may return null, for example when the provider is unavailable; then the list is
		// empty.
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection: 0 is the name, 1 the number.
				String number = cursor.getString(1);
				if (number != null) {
					// A contact with several numbers gives several entries; "12 34-56" becomes
					// "123456", while signs like + stay.
					contacts.add(new MyContacts(cursor.getString(0), number.replaceAll("[\\s-]", "")));
				}
			}
		} finally {
			cursor.close();
		}
		return contacts;
	}
}
