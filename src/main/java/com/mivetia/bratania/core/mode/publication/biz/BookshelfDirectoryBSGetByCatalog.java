/*
 * Looks up the shelf directory for a catalog id and creates it when absent. Callers set catalogId,
 * appName and bookshelf first. A new directory takes its name from appName, is linked to that
 * bookshelf and inserted through BookshelfDirectoryBSAdd, then read back with the same query, so
 * the returned object comes from the database. When a directory already exists, appName and
 * bookshelf are not used.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.Bookshelf;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;
import com.mivetia.bratania.core.mode.publication.remote.BookshelfDirectoryDBSGetByCatalog;

public class BookshelfDirectoryBSGetByCatalog extends BizService {

	private String catalogId;
	private String appName;
    private Bookshelf bookshelf;
    
    public BookshelfDirectoryBSGetByCatalog(Context context) {
    	super(context);
    }
    
    @Override
    public Object onExecute() throws Exception {
	
    	BookshelfDirectoryDBSGetByCatalog dbService = new BookshelfDirectoryDBSGetByCatalog();
    	dbService.setCatalogId(catalogId);
    	Object bookshelfDirectory = dbService.syncExecute();
    	if (bookshelfDirectory == null) {
    		BookshelfDirectory directory = new BookshelfDirectory();
    		directory.setCatalogId(catalogId);
    		directory.setName(appName);
    		directory.setBookshelf(bookshelf);

    		BookshelfDirectoryBSAdd bookshelfDirectoryBizServiceAdd = new BookshelfDirectoryBSAdd(context);
    		bookshelfDirectoryBizServiceAdd.setDirectory(directory);
    		bookshelfDirectoryBizServiceAdd.syncExecute();
    		
    		// Reuses dbService, whose catalog id is already set, for the second lookup.
    		bookshelfDirectory = dbService.syncExecute();
    	}
    	return bookshelfDirectory;
    }

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setBookshelf(Bookshelf bookshelf) {
		this.bookshelf = bookshelf;
	}
}
