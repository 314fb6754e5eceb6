/*
 * Reads one Kryo-serialized AdQueueCache from a per-id, per-channel file under the ad cache
 * directory and returns it as the task result. The value names the directory and the channel names
 * the file, so both must match what AdQueueCacheBSSaveForPub wrote. A missing file yields null,
 * and so does a file holding only the null marker. A file that fails to deserialize is deleted
 * before the exception is rethrown.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class AdQueueCacheBSLoadForPub extends BizService {

    public static final int CHANNEL_APP = 1;

    public static final int CHANNEL_YP_CATALOG = 2;

    private int channel;

    private String value;

    public AdQueueCacheBSLoadForPub(Context context, String value, int channel) {
        super(context);
        this.channel = channel;
        this.value = value;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected Object onExecute() throws Exception {
        // No separator is inserted between the prefix and value; for example, value "abc" with
        // channel 2 gives PATH_CACHE_AD + "abc/2.xml".
        String cachePath = Config.PATH_CACHE_AD + value;
        File cacheFile = new File(cachePath + "/" + channel
                + ".xml");
        LogUtil.debug("AdQueueBSGetByPublish from path: " + cachePath);
        // No file means nothing was cached yet, so the method returns null instead of throwing.
        if (!cacheFile.exists()) {
            return null;
        }
        LogUtil.debug("AdQueueBSGetByPublish from exist cache file ");
        Input input = null;
        try {
            long start = System.currentTimeMillis();
            RandomAccessFile b = new RandomAccessFile(cacheFile, "rw");
            FileInputStream in = new FileInputStream(b.getFD());
            input = new Input(in);
            Kryo kryo = new Kryo();
            // readObjectOrNull also accepts the null marker that a file written for status 201
            // holds, and returns null for it.
            AdQueueCache adCache = kryo.readObjectOrNull(input, AdQueueCache.class);
            LogUtil.debug("Load cache use " + (System.currentTimeMillis() - start) + " ms"
                    + "adCache = " + adCache);
            return adCache;
        } catch (Exception e) {
            // unreadable cache file is dropped so it gets rebuilt next time
            LogUtil.error("Load cache fault", e);
            boolean b = cacheFile.delete();
            LogUtil.debug("Delete cache " + cacheFile + ", " + b);
            throw e;
        } finally {
            // Closing the Kryo Input here runs on success and after a failed read alike.
            if (input != null)
                input.close();
        }

    }

}
