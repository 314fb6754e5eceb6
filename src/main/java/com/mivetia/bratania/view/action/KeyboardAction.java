/*
 * Shows, hides or toggles the soft keyboard through InputMethodManager. Each method does nothing
 * when the view is null or the manager is unavailable.
 */
package com.mivetia.bratania.view.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public interface KeyboardAction {

    /**
     * 显示软键盘
     */
    default void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // An explicit request without SHOW_FORCED, so hideKeyboard can close it again.
        manager.showSoftInput(view, 0);
    }

    /**
     * 隐藏软键盘
     */
    default void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 切换键盘显示与隐藏状态
     */
    default void toggleSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // Toggles the keyboard with no flags; the view only supplies the Context used to find the
        // manager.
        manager.toggleSoftInput(0, 0);
    }
}
