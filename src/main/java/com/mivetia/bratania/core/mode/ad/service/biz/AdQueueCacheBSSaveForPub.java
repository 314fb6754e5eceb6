/*
 * Writes one AdQueueCache with Kryo to the file that AdQueueCacheBSLoadForPub reads: the catalog
 * id names a directory under Config.PATH_CACHE_AD and the channel names the file. A null cache
 * writes nothing and returns null. Status 201 stores only Kryo's null marker, so a later load
 * returns null. Any other status stores the full object, and the result is true once writing
 * finishes.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class AdQueueCacheBSSaveForPub extends BizService {

    String catalogId;

    int channel;

    private AdQueueCache adQueueCache;

    Integer status;

    public AdQueueCacheBSSaveForPub(Context context, AdQueueCache cache, String catalogId, int channel, int status) {
        super(context);


        this.catalogId = catalogId;
        this.channel = channel;
        this.adQueueCache = cache;
        this.status = status;
    }

    @Override
    protected Object onExecute() throws Exception {
        if (adQueueCache == null) {
            return null;
        }

        String cachePath = Config.PATH_CACHE_AD + catalogId;
        File cacheDir = new File(cachePath);
        // The per-catalog directory is created on the first save so that the file can be opened
        // for writing.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String strPath = cachePath + "/" + channel
                + ".xml";
        File cacheFile = new File(strPath);
        LogUtil.debug("AdQueueBSGetByPublish for path: " + cacheFile + ",status = " + status);

        Output o = null;
        try {
            long start = System.currentTimeMillis();
            RandomAccessFile b = new RandomAccessFile(strPath, "rw");
            FileOutputStream out = new FileOutputStream(b.getFD());
            Kryo kryo = new Kryo();
            o = new Output(out);
            // status 201 stores an empty (null) cache entry
            if (status == 201) {
                LogUtil.debug("write 201");
                kryo.writeObjectOrNull(o, null, AdQueueCache.class);
            } else {
                kryo.writeObject(o, adQueueCache);
            }
            LogUtil.debug("Save adqueue cache to " + cacheFile + ", use " + (System.currentTimeMillis() - start) + " ms" + "status = " + status);

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the Kryo Output flushes its buffer to the stream, so buffered bytes reach
            // the file here.
            if (o != null)
                o.close();
        }

        return true;
    }

}
