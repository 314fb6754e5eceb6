package com.mivetia.bratania.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class InputTool {

    private static InputMethodManager inputMethodManager;

    /** shows the keyboard when hidden, hides it when shown */
    public static void toggleSoftInput(Context context) {
        // The manager is fetched on each call, so removeListener never stops a later toggle.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hiding uses HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays up.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** lets go of the keyboard service kept by the last toggle, for a screen that closes */
    public static void removeListener() {
        inputMethodManager = null;
    }
}
