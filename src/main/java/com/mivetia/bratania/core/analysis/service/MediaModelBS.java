/*
 * Saves one media analysis record to the analysis database through the media DAO. cache() writes
 * the model from the constructor with createOrUpdate, and clearCache() deletes that model.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.mode.MediaModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class MediaModelBS extends BizService {

    /**
     * The media record acted on by both cache() and clearCache().
     */
    private MediaModel mediaModel;

    public MediaModelBS(Context context, MediaModel mediaModel) {
        super(context);
        this.mediaModel = mediaModel;
    }

    // 缓存
    public void cache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getMediaDao().createOrUpdate(mediaModel);
    }

    // 清除缓存
    public void clearCache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getMediaDao().delete(mediaModel);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The service's execution is just the cache write, returning true when it does not throw.
        cache();

        return true;
    }

}
