/*
 * Saves the bookshelf given through setBookshelf into the local database, inserting or updating
 * it, and returns its id.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.Bookshelf;

/**
 * 书架数据库保存服务
 *
 */
public class BookshelfDBSSave extends DBService {

    private Bookshelf bookshelf;
    
    @Override
	public Object onExecute() throws Exception {
		Dao<Bookshelf, Integer> dao = NMApplicationContext.getInstance().getDatabaseHelper().getBookshelfDao();
		// setBookshelf must be called before execution, since the bookshelf is used without a null
		// check; the returned id is read after the write.
		dao.createOrUpdate(bookshelf);
		LogUtil.debug("Create bookshelf " + bookshelf.getId());
		return bookshelf.getId();
	}

	public Bookshelf getBookshelf() {
		return bookshelf;
	}

	public void setBookshelf(Bookshelf bookshelf) {
		this.bookshelf = bookshelf;
	}
}
