/*
 * Downloads a URL's content into a file at storagePath and returns that path. It runs
 * URLResourceBSGetStream synchronously with the configured url and httpMethod, and copies the
 * stream into a sibling ".tmp" file. Only then does it delete any existing target and move the
 * temp file into place. The caller must set url, storagePath and httpMethod before execution.
 */
package com.mivetia.bratania.core.common.service.biz;

import android.content.Context;

import com.bratania.android.common.exception.BizServiceException;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/** 通过HTTP协议下载一个路径资源并保存到指定路径 */
public class URLResourceBSDownload extends BizService {
    private String url;
    private String storagePath;
    private int httpMethod;

    public URLResourceBSDownload(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        LogUtil.debug("Begin download " + url + " to " + storagePath);

        InputStream is = null;
        URLResourceBSGetStream getStreamBS = new URLResourceBSGetStream(context);
        getStreamBS.setHttpMethod(httpMethod);
        getStreamBS.setUrl(url);
        is = (InputStream) getStreamBS.syncExecute();

        File file = new File(storagePath);
        // The whole stream is written to "<storagePath>.tmp" first, so an existing file at
        // storagePath is deleted only after the copy has finished; for example "/a/b.jpg" is
        // downloaded to "/a/b.jpg.tmp".
        File tmpFile = new File(storagePath + ".tmp");
        FileUtils.copyInputStreamToFile(is, tmpFile);
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failed move is reported as a BizServiceException that carries the cause.
            FileUtils.moveFile(tmpFile, file);
        } catch (Exception e) {
            throw new BizServiceException("Can't move tmp file to orig file",
                    e);
        } finally {
            if (null != is) {
                is.close();
            }
        }
        return storagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public int getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(int httpMethod) {
        this.httpMethod = httpMethod;
    }

}
