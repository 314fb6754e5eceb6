package com.bratania.android.common.service;

import com.bratania.android.utils.HttpClientUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Remote service: before onExecute runs, the request URL, parameters and upload files are taken
 * from getURL, getParams and getFormFiles into postUrl, params and formFiles.
 */
public abstract class RemoteService extends Service {

    public static final int REQUEST_METHOD_POST = 1;

    public static final int REQUEST_METHOD_GET = 2;

    protected String postUrl;

    protected Map<String, Object> params;

    /** Files sent as a multipart request; null sends a plain form. */
    protected List<HttpClientUtil.FormFile> formFiles;

    /** {@link #REQUEST_METHOD_POST} or {@link #REQUEST_METHOD_GET}. */
    protected int requestMethod = REQUEST_METHOD_POST;

    protected abstract String getURL();

    protected abstract Map<String, Object> getParams();

    protected List<HttpClientUtil.FormFile> getFormFiles() {
        return null;
    }

    /** Progress callback for uploads; null for none. */
    protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
        return null;
    }

    @Override
    protected void onPreExecute() throws Exception {
        // These are read when the service runs, not when it is built, so values set on the
        // subclass after construction reach the request.
        this.postUrl = getURL();
        this.params = getParams();
        this.formFiles = getFormFiles();
    }

    /**
     * Sends the prepared request with HttpClientUtil and returns the response body stream.
     */
    protected InputStream request() throws IOException {
        // Any requestMethod other than GET sends a POST. When formFiles is set, the request is a
        // multipart POST either way.
        return HttpClientUtil.execute(postUrl, params, formFiles,
                requestMethod == REQUEST_METHOD_GET, getPostCallbackHandler());
    }
}
