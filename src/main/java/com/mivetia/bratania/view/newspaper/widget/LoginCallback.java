/*
 * Declares a single callback for a successful login.
 */
package com.mivetia.bratania.view.newspaper.widget;

public interface LoginCallback {

    /**
     * Login success.
     */
    void onSuccess();

}
