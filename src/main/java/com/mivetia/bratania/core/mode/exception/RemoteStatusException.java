/*
 * Exception type under RemoteServiceException whose four constructors each hand their message and
 * cause straight to the matching superclass constructor, adding no fields or behavior of its own.
 */
package com.mivetia.bratania.core.mode.exception;

import com.bratania.android.common.exception.RemoteServiceException;

public class RemoteStatusException extends RemoteServiceException {

	public RemoteStatusException() {
		super();
	}

	public RemoteStatusException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RemoteStatusException(String detailMessage) {
		super(detailMessage);
	}

	public RemoteStatusException(Throwable throwable) {
		super(throwable);
	}

}
