/*
 * Dialog that asks for a recording name, prefilled with the new_record string and a timestamp, and
 * passes the typed text to saveFile when buttonOk is pressed. Subclasses override saveFile to act
 * on the name; the base version only dismisses.
 */
package com.mivetia.bratania.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lt.namespace.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveRecordDialog extends Dialog {

	/**
	 * Unlike RecordDialog's pattern, this one puts colons between hours, minutes and seconds.
	 */
	private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(
			"yy-MM-dd-HH:mm:ss");
	private EditText mEditFileName;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.buttonOk:
				saveFile(mEditFileName.getText().toString());
				break;
			}
		}
	};

	public SaveRecordDialog(Context context) {
		super(context);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_save_record);

		findViewById(R.id.buttonOk).setOnClickListener(mOnClickListener);

		mEditFileName = (EditText) findViewById(R.id.editFileName);
		mEditFileName.setText(genFileName());
		// Puts the cursor after the prefilled name so typing appends to it.
		mEditFileName.setSelection(mEditFileName.getText().length());
	}

	protected void onStart() {
		super.onStart();
		updateWindowPragma();
	}

	protected void onStop() {
		super.onStop();
	}

	private void updateWindowPragma() {
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.DialogWindowAnim);
	}

	private String genFileName() {
		return String.format("%s_%s", getContext().getString(R.string.new_record),
				sSimpleDateFormat.format(new Date()));
	}

	/**
	 * Called with the raw field text, which may be empty; overrides decide what to do with it.
	 */
	protected void saveFile(String editTitle) {
		dismiss();
	}
}
