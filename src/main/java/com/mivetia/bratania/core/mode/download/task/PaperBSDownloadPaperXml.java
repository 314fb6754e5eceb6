/*
 * Fetches a paper's zipped XML as a stream and unpacks it to a paper.xml file in the paper's cache
 * directory, then returns that file's path. All four setters must be called before execution,
 * because the fields start as null or false and feed both the cache path and the resource request.
 * The zip itself is never stored; only its unpacked content reaches disk.
 */
package com.mivetia.bratania.core.mode.download.task;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.service.remote.CodeResourceRSGetStream;
import com.mivetia.bratania.core.util.ZipUtil;

import java.io.File;
import java.io.InputStream;

public class PaperBSDownloadPaperXml extends BizService {
    /**
     * @Fields appId : 应用id
     */
    private String appId;

    /**
     * @Fields paperId : 期刊id
     */
    private String paperId;

    /**
     * @Fields paperXmlCode : zip包id
     */
    private String paperXmlCode;

    /**
     * 是否是高清图
     */
    private boolean isHDImage;

    public PaperBSDownloadPaperXml(Context context) {
        super(context);
    }

    @Override
    public Object onExecute() throws Exception {
        // 获取zip包路径
        String paperXmlPath = Config.getPaperCacheFile(appId, paperId, isHDImage) + ".zip";

        // 获取zip包文件
        File paperXmlFile = new File(paperXmlPath);

        // 生成解压目标存放路径  xxx/paper.xml
        File paperFile = new File(paperXmlFile.getParent() + "/paper.xml");

        // 创建解压目标所在目录
        paperXmlFile.getParentFile().mkdirs();

        // 获取到zip包文件流
        CodeResourceRSGetStream getStream = new CodeResourceRSGetStream();
        // The HD flag goes to the stream request as well as to the cache path, so the same flag
        // picks the variant in both places.
        getStream.setResourceCode(paperXmlCode, isHDImage);

        // The blocking call returns the raw zip stream, which is unpacked straight to disk without
        // first being saved as a zip file.
        InputStream paperXmlInputStream = (InputStream) getStream.syncExecute();

        LogUtil.debug("Download xml zip " + paperXmlPath);
        // 解压zip文件
        ZipUtil.unzipFileWithInputstreamToFile(paperXmlInputStream, paperFile);
        LogUtil.debug("Unzip xml zip to file " + paperFile.getPath());

        // For example, if the cache file is /c/app/p1, the zip path is /c/app/p1.zip and the
        // returned path is /c/app/paper.xml, which sits beside the cache name rather than inside
        // it.
        return paperFile.getPath();
    }

    /**
     * 获取appId 应用id
     */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取paperId 期刊id
     */
    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    /**
     * 获取zip包id
     */
    public String getPaperXmlCode() {
        return this.paperXmlCode;
    }

    public void setPaperXmlCode(String paperXmlCode) {
        this.paperXmlCode = paperXmlCode;
    }

    /**
     * 获取是否是高清图
     */
    public boolean isHDImage() {
        return isHDImage;
    }

    public void setHDImage(boolean isHDImage) {
        this.isHDImage = isHDImage;
    }


}
