/*
 * Reads every bookshelf directory row through the directory DAO of the application-wide database
 * helper; the query runs on each call with no caching.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;

public class BookshelfDirectoryDBSGetAll extends DBService{

    
    @Override
    public Object onExecute() throws Exception {
        NMApplicationContext context = NMApplicationContext.getInstance();

        return context.getDatabaseHelper().getBookshelfDirectoryDao().queryForAll();
    }
}
