/*
 * Checked exception for database-service failures, with the four standard constructor forms passed
 * straight to Exception.
 */
package com.bratania.android.common.exception;

public class DBServiceException extends Exception {

    
    public DBServiceException() {
    }


    public DBServiceException(String msssage) {

        super(msssage);
    }


    public DBServiceException(String message, Throwable cause) {
        super(message, cause);
    }


    public DBServiceException(Throwable cause) {
        super(cause);
    }
    
    
}
