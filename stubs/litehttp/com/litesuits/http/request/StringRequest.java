// Stand-in for lite-http (com.litesuits.http): StringRequest, a request whose answer is read as text.
package com.litesuits.http.request;

import com.litesuits.http.request.content.multi.MultipartBody;

public class StringRequest {
    private final String url;
    private MultipartBody httpBody;

    public StringRequest(String url) {
        this.url = url;
    }

    public StringRequest setHttpBody(MultipartBody httpBody) {
        this.httpBody = httpBody;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MultipartBody getHttpBody() {
        return httpBody;
    }
}
