package com.bratania.android.app;

/**
 * Checked exception for failures while setting up or upgrading the app version.
 */
public class AppException extends Exception {

    /**
     * Only the message is kept; the exception carries no cause.
     */
    public AppException(String message) {
        super(message);
    }
}
