package com.mivetia.bratania.core.common.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.common.service.RemoteService;
import com.bratania.android.common.service.StreamRemoteService;

import java.util.HashMap;
import java.util.Map;

/** 通过HTTP协议获取一个路径资源的输入流 */
public class URLResourceBSGetStream extends BizService {

    private String url;

    /** RemoteService.REQUEST_METHOD_POST (1) posts; any other value, also the unset 0, is a GET. */
    private int httpMethod;

    public URLResourceBSGetStream(Context context) {
        super(context);
    }

    /**
     * Returns the open body stream of the resource; the caller closes it.
     */
    @Override
    protected Object onExecute() throws Exception {
        // A new request is built on each run, so setUrl and setHttpMethod take effect at the next
        // execute.
        URLStreamRS stream = new URLStreamRS(url,
                httpMethod == RemoteService.REQUEST_METHOD_POST ? RemoteService.REQUEST_METHOD_POST
                        : RemoteService.REQUEST_METHOD_GET);
        return stream.syncExecute();
    }

    /**
     * Must be set before execute; the URL is requested exactly as given.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

    /** The request of a plain URL, without parameters. */
    private static class URLStreamRS extends StreamRemoteService {
        private final String url;

        URLStreamRS(String url, int method) {
            this.url = url;
            // requestMethod is inherited from StreamRemoteService and is set before any request is
            // made.
            this.requestMethod = method;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected Map<String, Object> getParams() {
            // An empty map, never null, on every call.
            return new HashMap<String, Object>();
        }
    }
}
