/*
 * Saves the bookshelf set through setBookshelf by running a BookshelfDBSSave synchronously, then
 * returns true; BookshelfBSGetGlobalOne uses it to create the default shelf. Exceptions from the
 * database write propagate to the caller.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.Bookshelf;
import com.mivetia.bratania.core.mode.publication.remote.BookshelfDBSSave;

public class BookshelfBSSave extends BizService {

    private Bookshelf bookshelf;
    
    public BookshelfBSSave(Context context) {
    	super(context);
    }
    
    @Override
    public Object onExecute() throws Exception {
	
    	BookshelfDBSSave dbService = new BookshelfDBSSave();
    	dbService.setBookshelf(bookshelf);
    	dbService.syncExecute();
    	
    	return true;
    }

	public Bookshelf getBookshelf() {
		return bookshelf;
	}

	public void setBookshelf(Bookshelf bookshelf) {
		this.bookshelf = bookshelf;
	}
}
