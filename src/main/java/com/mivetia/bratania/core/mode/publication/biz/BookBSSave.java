/*
 * Persists a book in two database writes, first the book's PaperInfo and then the book itself, and
 * returns true once both finish. setBook must be called before execution, and an exception from
 * the first write stops the second.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.Book;
import com.mivetia.bratania.core.mode.publication.remote.BookDBSSave;
import com.mivetia.bratania.core.mode.publication.remote.PaperInfoDBSSave;

public class BookBSSave extends BizService {

    private Book book;
    
    public BookBSSave(Context context) {
    	super(context);
    }
    
    @Override
    public Object onExecute() throws Exception {
	
    	PaperInfoDBSSave dbService = new PaperInfoDBSSave();
    	dbService.setPaperInfo(book.getPaperInfo());
    	dbService.syncExecute();

    	BookDBSSave bookDBService = new BookDBSSave(context);
    	bookDBService.setBook(book);
    	bookDBService.syncExecute();
    	return true;
    }

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}
}
