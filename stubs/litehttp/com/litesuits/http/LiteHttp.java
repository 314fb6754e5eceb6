// Stand-in for lite-http (com.litesuits.http): LiteHttp, a blocking HTTP client, here over okhttp 3.
package com.litesuits.http;

import com.litesuits.http.request.StringRequest;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LiteHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    // The settings in HttpConfig do not change how the shared okhttp client behaves.
    public static LiteHttp newApacheHttpClient(HttpConfig config) {
        return new LiteHttp();
    }

    /**
     * Posts the request's body (an empty body when none is set) on the calling thread and returns
     * the response text; null when the URL is bad, the call fails or the status is not 2xx.
     */
    public String post(StringRequest request) {
        RequestBody body = request.getHttpBody() != null
                ? request.getHttpBody().toRequestBody()
                : RequestBody.create(null, new byte[0]);
        try {
            Request httpRequest = new Request.Builder().url(request.getUrl()).post(body).build();
            try (Response response = CLIENT.newCall(httpRequest).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
