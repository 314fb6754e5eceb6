/*
 * Sends a remote request through a shared OkHttp client and returns the response body as a string.
 * onExecute first encodes the "param" value with DescPassUtils when isEncoded is true.
 * executeByOkHttp then chooses a multipart upload when formFiles is set, a GET when requestMethod
 * is 2, and a form POST otherwise. An empty body or "{}" raises RemoteDataEmptyException, a body
 * starting with "{" is returned as is, and any other body goes through decodeResult. The client is
 * created lazily and held only through a SoftReference, so it is rebuilt if the garbage collector
 * clears it.
 */
package com.mivetia.bratania.core.mode;

import android.util.Log;

import com.bratania.android.common.exception.RemoteDataEmptyException;
import com.bratania.android.common.exception.RemoteServiceException;
import com.bratania.android.common.service.RemoteService;
import com.bratania.android.utils.HttpClientUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 基于String返回的 RemoteService
 */
public abstract class HSStringRemoteService extends RemoteService {
    public static final String TAG = "HSStringRemoteService";

    private boolean isEncoded = true;
    private boolean isDecoded = true;
    private boolean needDecode = true;


    /**
     * Held softly so the client can be reclaimed under memory pressure. getClient builds a new one
     * whenever get() returns null.
     */
    public static SoftReference<OkHttpClient> mOkHttpClientReference = new SoftReference<>(null);

    public static OkHttpClient getClient() {
        OkHttpClient okHttpClient = mOkHttpClientReference.get();
        if (okHttpClient == null) {
            synchronized (HSStringRemoteService.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a client.
                okHttpClient = mOkHttpClientReference.get();
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                    // Every client built here gets 60-second connect and read timeouts through
                    // initOkHttp.
                    okHttpClient = initOkHttp(okHttpClient);
                    mOkHttpClientReference = new SoftReference<>(okHttpClient);
                }
            }
        }
        return okHttpClient;
    }

    private static OkHttpClient initOkHttp(OkHttpClient okHttpClient) {
        return okHttpClient.newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public String executeByOkHttp() throws RemoteServiceException {
        try {
            String result;
            // formFiles is checked first, so an upload is sent as multipart even when
            // requestMethod is 2.
            if (this.formFiles != null) {
                // 上传文件
                result = postFile();
            } else if (this.requestMethod == 2) {
                // GET 请求
                result = get();
            } else {
                // POST请求
                result = post();
            }

            return result;

        } catch (Exception e) {
            // A failure from any of the three paths, including network errors, is wrapped here,
            // and onExecute wraps it again with the URL and parameters.
            throw new RemoteServiceException(e);
        }




    }

    /**
     * 获得不包含后缀的文件名, 如: 1.txt
     *
     * @param file1
     */
    public static String eraseSubFix(String file1) {
        // Cuts at the last dot only. For example, "a.b.txt" gives "a.b", "README" comes back
        // unchanged, and ".env" gives an empty string.
        int pos = file1.lastIndexOf('.');
        if (pos < 0) {
            return file1;
        }
        return file1.substring(0, pos);
    }

    /**
     * POST上传文件
     *
     * @return 服务器返回结果
     * @throws IOException
     */
    private String postFile() throws IOException {
        RequestBody body;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // add file
        for (HttpClientUtil.FormFile formFile : this.formFiles) {
            // Every file part is labelled image/png and uses the file's own name as the part
            // filename.
            body = RequestBody.create(MediaType.parse("image/png"), formFile.getFile());
            builder.addFormDataPart(formFile.getName(), formFile.getFile().getName(), body);

        }
        // add params
        for (String key : this.params.keySet()) {
            Object value = this.params.get(key);
            // Null values are skipped here, as in post and get, so a key with a null value never
            // reaches the server.
            if (value != null) {
                builder.addFormDataPart(key, value.toString());
            }
        }
        Request okHttpReq = new Request.Builder().url(this.postUrl).post(builder.build()).build();
        // string() reads the whole body into memory and closes it, and that text becomes the
        // result.
        final String result = getClient().newCall(okHttpReq).execute().body().string();

        return result;
    }

    /**
     * POST请求
     *
     * @return 服务器返回结果
     * @throws IOException
     */
    private String post() throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : this.params.keySet()) {
            Object value = this.params.get(key);
            if (value != null) {
                builder.add(key, value.toString());
            }
        }

        Request okHttpReq = new Request.Builder().url(this.postUrl).post(builder.build()).build();
        final String result = getClient().newCall(okHttpReq).execute().body().string();


        return result;
    }

    /**
     * GET请求
     *
     * @return 服务器返回结果
     * @throws IOException
     */
    private String get() throws IOException {
        HttpUrl baseUrl = HttpUrl.parse(this.postUrl);
        HttpUrl.Builder builder = baseUrl.newBuilder();
        for (String key : this.params.keySet()) {
            Object value = this.params.get(key);
            if (value != null) {
                // Query parameters are appended after any already in postUrl, and OkHttp escapes
                // them.
                builder.addQueryParameter(key, value.toString());
            }
        }

        HttpUrl newUrl = builder.build();
        Log.i(TAG, "get url:" + newUrl);
        Request okHttpReq = new Request.Builder().url(newUrl).get().build();

        final String result = getClient().newCall(okHttpReq).execute().body().string();
        Log.i(TAG, "get response:" + result);

        return result;
    }

    @Override
    public Object onExecute() throws RemoteServiceException {
        Log.i(TAG, "onExecute start:" + this.postUrl);
        Map<String, Object> params = this.params;
        if (isEncoded) {
            encodeParams(this.params);
        }
        String result;
        try {
            result = executeByOkHttp();

        } catch (Throwable e) {
            Log.i(TAG, "onExecute exception" + e);
            // The message joins the URL, the error text and the parameters as they stand after
            // encoding.
            throw new RemoteServiceException(this.postUrl + " \r\n1.1." + e.getMessage() + "\r\n1.2." + this.params.toString(), e);
        }
        // A null, empty or literal "{}" body counts as no data.
        if (StringUtil.isNullOrEmpty(result) || result.toString().equals("{}")) {
            throw new RemoteDataEmptyException(this.postUrl + " \r\n1.1." + this.params.toString());
        }
        // A body starting with "{" is taken as plain JSON and skips decoding. Anything else goes
        // to decodeResult as encoded text.
        if (result.startsWith("{")) {
            return result;
        }
        return decodeResult(result);
    }

    public boolean isNeedDecode() {
        return needDecode;
    }

    public void setNeedDecode(boolean needDecode) {
        this.needDecode = needDecode;
    }

    public boolean isEncoded() {
        return isEncoded;
    }

    public void setEncoded(boolean isEncoded) {
        this.isEncoded = isEncoded;
    }

    public boolean isDecoded() {
        return isDecoded;
    }

    public void setDecoded(boolean isDecoded) {
        this.isDecoded = isDecoded;
    }

    /**
     * Expects a String under "param" and overwrites it in place with the DescPassUtils encoding.
     */
    protected void encodeParams(Map<String, Object> params) {
        String encString = DescPassUtils.encode((String) params.get("param"));
        params.put("param", encString);
    }

    protected String decodeResult(String encString) {
        String decString = DescPassUtils.decode(encString);
        return decString;
    }
}
