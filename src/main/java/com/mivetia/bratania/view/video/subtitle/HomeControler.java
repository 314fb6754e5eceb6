/*
 * Downloads a URL's body as bytes with OkHttp on a cached thread pool and hands back the bytes or
 * the failure through a LoadDataListener. loadMiniFile only queues the work and returns at once.
 * The blocking request runs on a pool thread, and the result is posted to the Handler's thread.
 */
package com.mivetia.bratania.view.video.subtitle;

import android.os.Handler;

import com.mivetia.bratania.view.video.listener.LoadDataListener;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeControler {
    private static final String TAG = "HomeControler";
    private Handler mHandler = null;

    private ExecutorService mExecutorService = null;
    private OkHttpClient mOkHttpClient = null;

    public HomeControler() {
        mExecutorService = Executors.newCachedThreadPool();
        // The no-argument Handler binds to the constructing thread's Looper, so construct this on
        // a thread that has one; callbacks are delivered there.
        mHandler = new Handler();

        mOkHttpClient = new OkHttpClient();
    }
    public void loadMiniFile(final  String miniUrl, final LoadDataListener listener){
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                loadMiniFileReal(miniUrl,listener);
            }
        });
    }
    private  void  loadMiniFileReal(String miniUrl,final LoadDataListener listener){
        Throwable exception =null;
      byte []  data  = null;
        try {
            Request request = new Request.Builder()
                    .url(miniUrl)
                    .build();
            // A status code outside 2xx is reported as an exception rather than delivered as data.
            Response response  =     mOkHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response.code());
            }
            // 同步请求将在这里阻塞，等待返回结果
            data =response.body().bytes();
        }catch (Throwable t){
            exception = t;
            t.printStackTrace();
        }
       // On success data holds the body and exception is null; on any failure data stays null and
       // exception holds the cause.
       final byte [] finalData = data;
        final Throwable finalException = exception;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.done(finalData, finalException);
            }
        });
    }


}
