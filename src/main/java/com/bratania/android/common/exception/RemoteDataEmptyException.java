/*
 * Subtype of RemoteServiceException, so callers catching that type also catch this one. Each
 * constructor passes its arguments to the parent unchanged.
 */
package com.bratania.android.common.exception;

public class RemoteDataEmptyException  extends RemoteServiceException {

    public RemoteDataEmptyException() {
    }

    public RemoteDataEmptyException(String message) {
        super(message);
    }

    public RemoteDataEmptyException(String message, Throwable cause) {
        super(message, cause);
    }

    public RemoteDataEmptyException(Throwable cause) {
        super(cause);
    }
    
}
