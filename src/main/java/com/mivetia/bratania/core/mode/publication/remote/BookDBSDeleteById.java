/*
 * Database service deleting one book row by id through the shared book DAO.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;

/**
 * 按id删除书籍；返回删除的行数
 */
public class BookDBSDeleteById extends DBService {

	/**
	 * Reads 0 when setBookId is not called, so the delete then targets id 0 and returns 0 if no
	 * such row exists.
	 */
	private int bookId;

	@Override
	public Object onExecute() throws Exception {
		return NMApplicationContext.getInstance().getDatabaseHelper().getBookDao().deleteById(bookId);
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}
}
