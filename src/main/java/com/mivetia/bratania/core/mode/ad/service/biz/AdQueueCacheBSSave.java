/*
 * Either writes a string-keyed map of AdQueueCache entries to the path from
 * AdQueueCache.getCachePathByType() using Java serialization, or deletes that file if
 * setClean(true) was called. Callers set the map and the clean flag before execution. The result
 * is true whenever no exception is thrown. The audio queue list is stored by its setter but not
 * used here.
 */
package com.mivetia.bratania.core.mode.ad.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.ad.AdQueue;
import com.mivetia.bratania.core.mode.ad.AdQueueCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class AdQueueCacheBSSave extends BizService {

    HashMap<String, AdQueueCache> adQueueCacheHashMap;

    private ArrayList<AdQueue> audioAdQueueList = new ArrayList<AdQueue>();

    private boolean isClean = false;

    public AdQueueCacheBSSave(Context context) {
        super(context);
    }


    @Override
    protected Object onExecute() throws Exception {
        String path = AdQueueCache.getCachePathByType();
        File file = new File(path);
        // Parent directories are created first so that FileOutputStream can open the path.
        file.getParentFile().mkdirs();
        if (isClean) {
            file.delete();
            LogUtil.debug("clean: " + file.exists() + ",path = " + path);
        } else {
            ObjectOutputStream out;
            // The whole file is replaced, and the map and each AdQueueCache in it must be
            // Serializable or writeObject throws.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(adQueueCacheHashMap);
            out.flush();
            out.close();
        }
        return true;
    }

    public HashMap<String, AdQueueCache> getAdQueueCacheHashMap() {
        return adQueueCacheHashMap;
    }

    public void setAdQueueCacheHashMap(HashMap<String, AdQueueCache> adQueueCacheHashMap) {
        this.adQueueCacheHashMap = adQueueCacheHashMap;
    }

    public void setAudioAdQueueList(ArrayList<AdQueue> audioAdQueueList) {
        this.audioAdQueueList = audioAdQueueList;
    }

    public void setClean(boolean isClean) {
        this.isClean = isClean;
    }
}
