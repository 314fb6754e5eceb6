/*
 * Returns the single bookshelf record, creating one when the database has none.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.Bookshelf;
import com.mivetia.bratania.core.mode.publication.remote.BookshelfDBSGet;

public class BookshelfBSGetGlobalOne extends BizService {

    /**
     * Static, so the first non-null result is shared by every instance and returned at once by
     * later calls.
     */
    private static Object result;
    
    public BookshelfBSGetGlobalOne(Context context) {
    	super(context);
    }
    
    @Override
    public Object onExecute() throws Exception {

    	if (result != null) {
    		return result;
    	}
    	BookshelfDBSGet dbService = new BookshelfDBSGet();
    	result = dbService.syncExecute();
    	// On an empty database a new shelf is saved with a limit of 6 * 5 = 30 books across all
    	// directories, and the final query reads it back; that query also runs when the first one
    	// already found a shelf.
    	if (result == null) {
    		BookshelfBSSave bookshelfBizServiceSave = new BookshelfBSSave(context);
        	Bookshelf bookself = new Bookshelf();
        	
        	int max = 6 * 5;
        	bookself.setMaxCountAllDirectorys(max);
        	
        	bookshelfBizServiceSave.setBookshelf(bookself);
        	bookshelfBizServiceSave.syncExecute();
    	}
    	result = dbService.syncExecute();
    	return result;
    }
}
