/*
 * Checked exception for business-service failures, with the four standard constructor forms passed
 * straight to Exception.
 */
package com.bratania.android.common.exception;

public class BizServiceException extends Exception {

    public BizServiceException() {
    }


    public BizServiceException(String msssage) {

        super(msssage);
    }

    public BizServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public BizServiceException(Throwable cause) {
        super(cause);
    }

}
