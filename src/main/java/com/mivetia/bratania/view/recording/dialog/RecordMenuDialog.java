/*
 * Bottom-anchored action menu for a recording, with upload, rename, delete and close rows all
 * routed to this dialog's onClick. Only the close row acts, by dismissing the dialog; taps on the
 * other rows do nothing here.
 */
package com.mivetia.bratania.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lt.namespace.R;

public class RecordMenuDialog extends Dialog implements View.OnClickListener {

	public RecordMenuDialog(Context context) {
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_record_menu);
		findViewById(R.id.layoutUpload).setOnClickListener(this);
		findViewById(R.id.layoutRename).setOnClickListener(this);
		findViewById(R.id.layoutDelete).setOnClickListener(this);
		findViewById(R.id.buttonClose).setOnClickListener(this);
	}

	protected void onStart() {
		super.onStart();
		updateWindowPragma();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Runs from onStart, once the window exists: full width, content height, pinned to the bottom,
	 * with a transparent background and the record dialog animation.
	 */
	private void updateWindowPragma() {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClose:
			dismiss();
			break;
		}
	}

}
