/*
 * Serializes one PaperCache object with Kryo into a paper.dat file inside a cache directory built
 * from the paper's catalog id, its server id and the HD flag. Callers set the cache with
 * setPaperCache and the flag with setHDImage before the BizService base runs onExecute, which
 * returns true once the write and close finish.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.publication.PaperCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 描述：保存报纸缓存文件。
 */
public class PaperCacheBSSave extends BizService {
    /**
     * 是否传递的高清报纸的缓存。
     */
    private boolean isHDImage;

    /**
     * 报纸缓存对象。
     */
    private PaperCache paperCache;

    /**
     * 构造一个报纸缓存保存业务处理类。
     *
     * @param context Context
     */
    public PaperCacheBSSave(Context context) {
        super(context);
    }

    public boolean isHDImage() {
        return isHDImage;
    }

    /**
     * 设置是否高清。
     *
     * @param isHDImage 是否高清
     */
    public void setHDImage(boolean isHDImage) {
        this.isHDImage = isHDImage;
    }

    @Override
    protected Object onExecute() throws Exception {

        // 根据报纸ID获得要保存的位置
        String location = Config.getPaperCachePath(paperCache.getPaper()
                .getPaperInfo().getCatalogId(), paperCache.getPaper()
                .getServerId(), isHDImage);

        // 判断是否存在制定目录，如果不存在就创建
        File path = new File(location);
        // mkdirs also creates missing parent directories, so a new catalog and paper pair gets its
        // whole path in one call.
        if (!path.exists()) {
            path.mkdirs();
        }
        String pathDat = location + "/paper.dat";

        File file = new File(pathDat);

        long startTime = System.currentTimeMillis();

        RandomAccessFile raf;
        FileOutputStream fos;
        Kryo kyro;
        Output outPut = null;

        try {

            // "rw" mode creates paper.dat when it does not exist yet. The FileOutputStream below
            // writes through this file's descriptor.
            raf = new RandomAccessFile(pathDat, "rw");
            fos = new FileOutputStream(raf.getFD());
            kyro = new Kryo();
            // Output buffers the serialized bytes, so they reach the file only on flush or close;
            // this is why the Output is closed in the finally block.
            outPut = new Output(fos);

            kyro.writeObject(outPut, paperCache);

            long endTime = System.currentTimeMillis();

            // The logged time covers opening the file and serializing, but not the final close.
            LogUtil.debug("Save paper cache to " + file + ", use "
                    + (endTime - startTime) + " ms");

        } catch (IOException e) {
            throw e;
        } finally {
            // outPut stays null if opening the file throws, so this check avoids a second
            // exception that would hide the first one.
            if (outPut != null) {
                outPut.close();
            }
        }

        return true;
    }

    public PaperCache getPaperCache() {
        return paperCache;
    }

    public void setPaperCache(PaperCache paperCache) {
        this.paperCache = paperCache;
    }
}
