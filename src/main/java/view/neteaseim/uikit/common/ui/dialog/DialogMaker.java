/*
 * Keeps at most one progress dialog app-wide in a static field. Showing a new one first dismisses
 * and forgets the old one.
 */
package view.neteaseim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One app-wide progress dialog: a new one replaces the one still showing.
 */
public class DialogMaker {

    /**
     * The dialog last shown, or null once it has been dismissed.
     */
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String title, String message,
            boolean cancelable, DialogInterface.OnCancelListener listener) {
        // Closes the previous dialog first, so two dialogs never stack.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        // A null title leaves the dialog without one; the message is set even when it is null.
        if (title != null) {
            progressDialog.setTitle(title);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with the activity
                }
            }
            // The reference is cleared whether or not the dialog was showing, so a second call
            // does nothing.
            progressDialog = null;
        }
    }
}
