package com.mivetia.bratania.core.mode.publication.remote;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.Book;

/**
 * 书籍数据库保存服务
 */
public class BookDBSSave extends DBService {

	private Book book;

	/**
	 * The context is not needed: the database comes from NMApplicationContext.
	 */
	public BookDBSSave(Context context) {
	}

	/**
	 * Creates or updates the book row and returns its id; its paper info must be saved first.
	 */
	@Override
	public Object onExecute() throws Exception {
		Dao<Book, Integer> dao = NMApplicationContext.getInstance().getDatabaseHelper().getBookDao();
		// createOrUpdate inserts when the row is new and updates otherwise; the id is read
		// afterwards so a newly generated id is returned.
		dao.createOrUpdate(book);
		return book.getId();
	}

	public void setBook(Book book) {
		this.book = book;
	}
}
