package com.bratania.android.common.service;

import com.bratania.android.common.exception.RemoteServiceException;

/**
 * Remote service whose result is the open response body stream; the caller closes it.
 */
public abstract class StreamRemoteService extends RemoteService {

    @Override
    public Object onExecute() throws RemoteServiceException {
        try {
            // The stream is returned open. If the service is cancelled, the stream goes to the
            // cancel handler instead of the success handler.
            return request();
        } catch (Exception e) {
            // Every failure, including a non-2xx status, is wrapped with the URL.
            throw new RemoteServiceException(postUrl, e);
        }
    }
}
