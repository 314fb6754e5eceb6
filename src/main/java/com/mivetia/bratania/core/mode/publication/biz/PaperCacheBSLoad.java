/*
 * Loads a paper's cached content from paper.dat and deserialises it with Kryo into a PaperCache;
 * Config derives the cache directory from the app id, paper id and HD flag. A missing file yields
 * null, so callers must handle that case. When reading fails, the file is deleted before the
 * exception is rethrown, so the next call finds no file and returns null instead of failing again.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.publication.PaperCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class PaperCacheBSLoad extends BizService {
	
    private String appId;
    
    private String paperId;
    
    private boolean isHDImage;
    
    public PaperCacheBSLoad(Context context) {
    	super(context);
    }
    
    @Override
    protected Object onExecute() throws Exception {

		String dirPath = Config.getPaperCachePath(appId, paperId, isHDImage);
		LogUtil.debug("dirPath=="+dirPath);
		File dataFile = new File(dirPath + "/paper.dat");
		if (!dataFile.exists()) {
		    return null;
		}
		Input in = null;
		try {
		    long start = System.currentTimeMillis();
            RandomAccessFile raf = new RandomAccessFile(dataFile, "rw");
            FileInputStream fis = new FileInputStream(raf.getFD());
            in = new Input(fis);
		    
		    // A new Kryo instance is created on each load, and the time taken is logged in
		    // milliseconds.
		    Kryo kryo = new Kryo();
		    PaperCache paperCache = kryo.readObject(in, PaperCache.class);
            LogUtil.debug("Load cache use " + (System.currentTimeMillis() - start) + " ms");
		    return paperCache;
		} catch(Exception e) {
		    // 缓存文件损坏时删除，以便重新生成
		    LogUtil.error("Load cache fault", e);
		    boolean result = dataFile.delete();
		    LogUtil.debug("Delete cache " + dataFile + ", " + result);
		    throw e;
		} finally {
		    // in stays null if opening the file fails, so this check avoids a NullPointerException
		    // in finally.
		    if (in != null) {
		        in.close();
		    }
		}
    }

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPaperId() {
		return paperId;
	}

	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}

	public boolean isHDImage() {
		return isHDImage;
	}

	public void setHDImage(boolean isHDImage) {
		this.isHDImage = isHDImage;
	}
}
