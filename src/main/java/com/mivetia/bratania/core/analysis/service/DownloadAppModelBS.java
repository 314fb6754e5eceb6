/*
 * Stores one download-app analysis record in the analysis database through its download DAO.
 * cache() writes the model given at construction with createOrUpdate, and clearCache() deletes
 * that same model.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class DownloadAppModelBS extends BizService {

    /**
     * The record that both cache() and clearCache() act on; it is set once by the constructor.
     */
    private DownloadAppModel downloadAppModel;

    public DownloadAppModelBS(Context context, DownloadAppModel downloadAppModel) {
        super(context);
        this.downloadAppModel = downloadAppModel;
    }

    // 缓存
    public void cache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getDownloadAppDao().createOrUpdate(downloadAppModel);
    }

    // 清除缓存
    public void clearCache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getDownloadAppDao().delete(downloadAppModel);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Executing the service only caches the record, and it reports true whenever the write
        // does not throw.
        cache();

        return true;
    }

}
