/*
 * A Dialog subclass that only passes its context to Dialog.
 */
package com.mivetia.bratania.view.audio.widget;

import android.app.Dialog;
import android.content.Context;

public class ShareDialog extends Dialog {

	public ShareDialog(Context context) {
		super(context);
	}
}
