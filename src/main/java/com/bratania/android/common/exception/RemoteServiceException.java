/*
 * Checked exception for remote-service failures. Each constructor passes its arguments straight to
 * Exception.
 */
package com.bratania.android.common.exception;

public class RemoteServiceException extends Exception {

    public RemoteServiceException() {
    }


    public RemoteServiceException(String message) {
        super(message);
    }


    public RemoteServiceException(String message, Throwable cause) {
        super(message, cause);
    }


    public RemoteServiceException(Throwable cause) {
        super(cause);
    }
    
}
