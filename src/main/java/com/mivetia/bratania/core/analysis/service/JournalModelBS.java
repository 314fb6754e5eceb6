/*
 * Keeps one journal analysis record in the analysis database through the journal DAO. cache()
 * writes the model passed to the constructor with createOrUpdate, and clearCache() deletes it
 * again.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class JournalModelBS extends BizService {

    /**
     * The one journal record this service writes or deletes.
     */
    private JournalModel journalModel;

    public JournalModelBS(Context context, JournalModel journalModel) {
        super(context);
        this.journalModel = journalModel;
    }

    // 缓存
    public void cache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getJournalDao().createOrUpdate(journalModel);
    }

    // 清除缓存
    public void clearCache() throws Exception {
        NMApplicationContext.getInstance().getAnalysisDatabaseHelper().getJournalDao().delete(journalModel);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Running the service only caches the record and yields true unless the DAO call throws.
        cache();

        return true;
    }

}
