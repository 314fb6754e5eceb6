/*
 * Downloads one resource that belongs to a paper to its local path and reports the outcome through
 * PureMVC notifications, always returning null. A file already at the path counts as done. A Quote
 * goes through an OkDownload task that runs asynchronously: it is saved under a temporary
 * extension and renamed when it finishes. Any other Resource is fetched synchronously by
 * URLResourceBSDownload. Success is signalled as DOWNLOAD_QUOTE_FINISH with a map holding the
 * resource and the paper, and failure as DOWNLOAD_QUOTE_FAIL with no payload.
 */
package com.mivetia.bratania.core.mode.download.task;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.service.biz.URLResourceBSDownload;
import com.mivetia.bratania.core.mode.publication.Paper;
import com.mivetia.bratania.core.mode.publication.Quote;
import com.mivetia.bratania.core.mode.publication.Resource;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.DownloadUtil.DownloadUtil;
import com.mivetia.bratania.core.util.DownloadUtil.dataProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.puremvc.java.patterns.facade.Facade;

public class QuoteBSGet extends BizService {
    /**
     * Kept because the synchronous branch needs a Context to build its downloader.
     */
    private Context context;
    private Resource resource = null;
    private Paper paper = null;
    private boolean isHDImage;

    public QuoteBSGet(Context context, Resource resource, Paper paper, boolean isHDImage) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.paper = paper;
        this.isHDImage = isHDImage;
    }

    @Override
    public Object onExecute() throws Exception {
        // 开始下载引用资源
        LogUtil.debug("Begin to download quote " + resource.getPath() + ", type " + resource.getType() + " in paper " + paper);

        long begin = System.currentTimeMillis();
        String filePath = resource.getPath();

        // 创建通知参数
        Map<Object, Object> param = new HashMap<Object, Object>();
        // The same map is sent both when the file already exists and from the async finish
        // callback, so receivers always get the resource and the paper under these two keys.
        param.put("resource", resource);
        param.put("paper", paper);

        // 获取资源文件
        File file = new File(filePath);

        // 如果文件已经存在则不进行下载
        if (file.exists()) {
            // Only the final path is checked, so a file finished in an earlier run counts as done
            // and the finish notification is sent at once, with no network access.
            LogUtil.debug("Resource " + resource.getUrl() + " has been download, skip it");
            Facade.getInstance().sendNotification(
                    "DOWNLOAD_QUOTE_FINISH",
                    param
            );
        } else {
            try {
                if (resource instanceof Quote) { // 是引用资源
                    String fileName = DownloadUtil.getNameFromUrl(
                            resource.getPath()
                    );
                    String folder = DownloadUtil.isExistDir(
                            resource.getPath().replaceAll(fileName, "")
                    );

                    // 下载时先用临时扩展名保存，完成后再改回
                    String baseName = fileName.substring(0, fileName.length() - 3);
                    // The last three characters are swapped for a temporary extension: a.pdf
                    // becomes a.pic and b.xml becomes b.txt, while a file with any other extension
                    // is saved under its own name.
                    if (fileName.endsWith(".pdf")) {
                        fileName = baseName + "pic";
                    } else if (fileName.endsWith(".xml")) {
                        fileName = baseName + "txt";
                    }

                    // OkDownload is a process-wide singleton, so this folder is shared state used
                    // by tasks created after it.
                    OkDownload.getInstance().setFolder(folder);
                    // The stored URL is passed through DescPassUtils.decode before use, and the
                    // decoded string serves as the request URL and as the task and listener tag.
                    GetRequest<File> request = OkGo.get(DescPassUtils.decode(resource.getUrl()));

                    // start() only queues the task, so onExecute returns before the file arrives;
                    // completion and errors are reported from the listener callbacks.
                    OkDownload.request(DescPassUtils.decode(resource.getUrl()), request)
                            .save()
                            .fileName(fileName)
                            .register(new DownloadListener(DescPassUtils.decode(resource.getUrl())) {
                                @Override
                                public void onStart(Progress progress) {
                                    Log.i("onDownloadSuccess===", "onStart====下载开始" + progress);
                                }

                                @Override
                                public void onProgress(Progress progress) {
                                    // Progress is written to static fields of dataProgress that
                                    // every download shares, so the most recent callback from any
                                    // task wins.
                                    dataProgress.progress = progress.fraction;
                                    dataProgress.Url = progress.url;
                                }

                                @Override
                                public void onError(Progress progress) {
                                    // A download error is logged and a failure notification is sent.
                                    Log.i("onDownloadSuccess===", "onError=====下载异常" + progress);
                                    // Unlike the finish notification, this one carries no map.
                                    Facade.getInstance().sendNotification("DOWNLOAD_QUOTE_FAIL");
                                }

                                @Override
                                public void onFinish(File f, Progress progress) {
                                    Log.i("onDownloadSuccess===", "onFinish=====下载完成");
                                    Log.i("onDownloadSuccess===", "file=====" + f);
                                    // The temporary extension is mapped back so the file lands at
                                    // the resource's path, and the finish notification is sent
                                    // whether or not a rename was needed.
                                    if (f.toString().endsWith(".pic")) {
                                        String pdfName = f.toString().replaceAll(".pic", ".pdf");
                                        File oldFile = f;
                                        File newFile = new File(pdfName);
                                        oldFile.renameTo(newFile);
                                    } else if (f.toString().endsWith(".txt")) {
                                        String xmlName = f.toString().replaceAll(".txt", ".xml");
                                        File oldFile = f;
                                        File newFile = new File(xmlName);
                                        oldFile.renameTo(newFile);
                                    }
                                    Facade.getInstance().sendNotification(
                                            "DOWNLOAD_QUOTE_FINISH",
                                            param
                                    );
                                }

                                @Override
                                public void onRemove(Progress progress) {
                                    Log.i("onDownloadSuccess===", "onRemove======下载移除");
                                }
                            })
                            .start(); // 开始下载
                } else if (resource instanceof Resource) { // 是普通资源
                    // Any other Resource is downloaded by a blocking call straight to its own
                    // path, so the download has ended by the time syncExecute returns.
                    URLResourceBSDownload bsDownload = new URLResourceBSDownload(
                            context
                    );

                    bsDownload.setUrl(resource.getUrl());
                    bsDownload.setStoragePath(resource.getPath());
                    bsDownload.syncExecute();
                }

                // For a Quote these timings cover only setting up and queuing the download, not
                // the transfer itself.
                LogUtil.debug("Download quote " + resource.getUrl() + " use " + (System.currentTimeMillis() - begin) + "ms");
                // When the type is 1 the file size is logged too, in whole KiB by integer
                // division, so a 2047-byte file shows as 1.
                if (resource.getType() == 1) {
                    LogUtil.debug("Download image " + file.length() / 1024 + " use " + (System.currentTimeMillis() - begin) + "ms");
                }
                LogUtil.debug("Download quote to path " + resource.getPath());
            } catch (Exception e) {
                // Catches failures thrown during setup or during the synchronous download; errors
                // in an async OkDownload transfer arrive in onError instead.
                Facade.getInstance().sendNotification("DOWNLOAD_QUOTE_FAIL");
                LogUtil.error("期刊的pageImage本地储存出错，操作失败", e);
            }
        }

        // Callers learn the outcome only from the notifications.
        return null;
    }
}
