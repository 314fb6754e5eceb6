/*
 * Callback contract with one no-argument method, invoked on success.
 */
package com.mivetia.bratania.view.login;

public interface LoginCallback {

    public void onSuccess();

    }
