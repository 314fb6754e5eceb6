/*
 * Fetches a URL's content as a byte array by running URLResourceBSGetStream synchronously and
 * reading the whole stream into memory. Only the url is passed on, so the stream service uses its
 * own default HTTP method.
 */
package com.mivetia.bratania.core.common.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/** 通过HTTP协议下载指定路径的资源并返回其对应的字节数组 */
public class URLResourceBSGetBytes extends BizService {
    private String url;

    public URLResourceBSGetBytes(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // 调用获取输入流资源的业务服务
        URLResourceBSGetStream getStreamBS = new URLResourceBSGetStream(
                this.context);
        getStreamBS.setUrl(url);
        InputStream is = (InputStream) getStreamBS.syncExecute();

        // 转换为字节数组后返回
        byte[] bytes = IOUtils.toByteArray(is);
        is.close();
        return bytes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
