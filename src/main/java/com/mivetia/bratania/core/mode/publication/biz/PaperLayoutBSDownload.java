/*
 * Downloads one page layout image. The resource code is decoded by DescPassUtils into an image
 * URL, and the non-HD variant rewrites its .jpg suffix. The image stream is written to a temporary
 * file beside storagePath and then moved onto that path. Callers set resourceCode, storagePath and
 * the HD flag before execution, and the result is the absolute path of the saved file.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.exception.BizServiceException;
import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.util.BitmapUtil;
import com.mivetia.bratania.core.util.DescPassUtils;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

public class PaperLayoutBSDownload extends BizService {
    /**
     * 是否传递的高清报纸的缓存。
     */
    private boolean isHDImage;

    /**
     * 资源代码
     */
    private String resourceCode;

    /**
     * 下载保存路径。
     */
    private String storagePath;

    /**
     * 构造一个PaperLayoutBSDownload。
     * 
     * @param context
     */
    public PaperLayoutBSDownload(Context context) {
        super(context);
    }

    /**
     * @return 版面图片的网络输入流
     */
    private InputStream getPaperLayoutFromNet() {
        // 获取网络上的地址
        String url = null;
        // 如果高清版本
        if (isHDImage) {
            // Both branches decode the code in the same way; only the non-HD branch changes the
            // decoded URL afterwards.
            url = DescPassUtils.decode(resourceCode);
        } else {
            url = DescPassUtils.decode(resourceCode);
            // 剪切url，使得url正确
            if (url.contains(".jpg")) {
                // replace changes every ".jpg" occurrence. For example, a URL ending in "p1.jpg"
                // becomes one ending in "p1_3.jpg".
                url = url.replace(".jpg", "_3.jpg");
            }

        }

        // When the configured API server equals one fixed value, the image host part of the URL is
        // swapped for a different host before the download.
        if (Config.URL_API_SERVER.equals("http://api.newsstand.example")) {
            url = url.replaceAll("http://img.imagehost.example", "http://cms.newsstand.example");
        }

        // The stream is returned unread; onExecute takes charge of it and closes it.
        InputStream data = BitmapUtil.getImageFromNetWeibo(url);
        return data;
    }

    @Override
    protected Object onExecute() throws Exception {
        /*
         * 获取网络上的版面图片，先写入临时文件，再移动到保存路径。
         */
        InputStream data = getPaperLayoutFromNet();
        File fileOrig = new File(storagePath);
        // The download goes to storagePath plus ".tmp" first, so the existing file stays in place
        // until a complete copy is on disk.
        File fileTemp = new File(storagePath + ".tmp");

        if (!fileTemp.getParentFile().exists()) {
            fileTemp.getParentFile().mkdirs();
        }

        FileUtils.copyInputStreamToFile(data, fileTemp);

        // The old file is deleted only after the copy has finished, because FileUtils.moveFile
        // refuses to overwrite an existing destination.
        if (fileOrig.exists()) {
            fileOrig.delete();
        }

        try {
            FileUtils.moveFile(fileTemp, fileOrig);
        } catch (Exception e) {
            // A failed move is wrapped in BizServiceException, and the finally block closes the
            // network stream whether the move succeeds or fails.
            throw new BizServiceException("Can't move tmp file to orig file", e);
        } finally {
            if (data != null) {
                data.close();
            }
        }

        return fileOrig.getAbsolutePath();
    }

    /**
     * @return the resourceCode
     */
    public String getResourceCode() {
        return resourceCode;
    }

    /**
     * @param resourceCode the resourceCode to set
     */
    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    /**
     * @return the storagePath
     */
    public String getStoragePath() {
        return storagePath;
    }

    /**
     * @param storagePath the storagePath to set
     */
    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    /**
     * @return the isHDImage
     */
    public boolean isHDImage() {
        return isHDImage;
    }

    /**
     * @param isHDImage the isHDImage to set
     */
    public void setHDImage(boolean isHDImage) {
        this.isHDImage = isHDImage;
    }

}
