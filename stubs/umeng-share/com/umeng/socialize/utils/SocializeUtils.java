// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// SocializeUtils, helpers of the share SDK.
package com.umeng.socialize.utils;

import android.app.Dialog;

public class SocializeUtils {

    // Dismisses a dialog that is showing; a null dialog or a window already gone is ignored.
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window was already removed
            }
        }
    }
}
