/*
 * Reads the whole stream that RemoteService.request opens into memory and decodes it as UTF-8; any
 * failure, including a non-2xx status thrown by the request, becomes a RemoteServiceException
 * carrying the request URL.
 */
package com.bratania.android.common.service;

import com.bratania.android.common.exception.RemoteServiceException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Remote service whose result is the response body as a UTF-8 string.
 */
public abstract class StringRemoteService extends RemoteService {

    @Override
    public Object onExecute() throws RemoteServiceException {
        InputStream is = null;
        try {
            is = request();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new RemoteServiceException(postUrl, e);
        } finally {
            // Closed in finally on success and failure alike; a close error is ignored so it
            // cannot replace the result or the wrapped fault.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
