// Stand-in for OkGo 3 (com.lzy.okgo): OkGo, the factory of requests.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }
}
