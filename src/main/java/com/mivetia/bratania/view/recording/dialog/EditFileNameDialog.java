package com.mivetia.bratania.view.recording.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the name of a recording, filled with a proposed name; OK passes the name (without
 * folder separators) to saveFile.
 */
public class EditFileNameDialog extends AlertDialog {

    private final EditText editName;

    public EditFileNameDialog(Context context, String title, String name) {
        super(context);
        setTitle(title);
        editName = new EditText(context);
        editName.setSingleLine(true);
        editName.setText(name);
        editName.setSelectAllOnFocus(true);
        // This is 16 dp in pixels: at density 2.0 it gives 32 px at the sides and 16 px on top.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setView(editName, padding, padding / 2, padding, 0);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            // '/' is replaced so the name cannot point into a subfolder. Trimming after that makes
            // an all-space name count as empty.
            String fileName = editName.getText().toString().replace('/', '_').trim();
            if (fileName.isEmpty()) {
                // The toast repeats the title as a prompt. The dialog still closes, so an empty
                // name is never passed on.
                Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
                return;
            }
            saveFile(fileName);
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> {
        });
    }

    /**
     * Called with the chosen name; subclasses save or rename the file under it.
     */
    protected void saveFile(String name) {
    }
}
