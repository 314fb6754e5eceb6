// Stand-in for OkGo 3 (com.lzy.okgo): GetRequest, a GET of one URL whose result type is T.
package com.lzy.okgo.request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
