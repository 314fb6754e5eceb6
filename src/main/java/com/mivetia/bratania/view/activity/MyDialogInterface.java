/*
 * Callback that reports a chosen base path string from a dialog.
 */
package com.mivetia.bratania.view.activity;

public interface MyDialogInterface {
    public void onClick(String basePath);
}
