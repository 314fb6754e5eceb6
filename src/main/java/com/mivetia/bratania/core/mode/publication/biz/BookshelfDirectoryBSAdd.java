/*
 * Inserts the directory set through setDirectory by running BookshelfDirectoryDBSSave
 * synchronously and passes that call's result straight back. BookshelfDirectoryBSGetByCatalog uses
 * it to create a missing directory before reading it again.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;
import com.mivetia.bratania.core.mode.publication.remote.BookshelfDirectoryDBSSave;

public class BookshelfDirectoryBSAdd extends BizService {

    private BookshelfDirectory directory;
    
    public BookshelfDirectoryBSAdd(Context context) {
    	super(context);
    }
    
    @Override
    public Object onExecute() throws Exception {
	
    	BookshelfDirectoryDBSSave dbService = new BookshelfDirectoryDBSSave();
    	dbService.setDirectory(directory);
    	return dbService.syncExecute();
    }

	public BookshelfDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(BookshelfDirectory directory) {
		this.directory = directory;
	}
}
