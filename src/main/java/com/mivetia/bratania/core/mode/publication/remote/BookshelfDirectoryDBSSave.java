/*
 * Inserts or updates the directory given through setDirectory in the local database and returns
 * its id, read after the write.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.j256.ormlite.dao.Dao;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;

public class BookshelfDirectoryDBSSave extends DBService {

	private BookshelfDirectory directory;

	@Override
	public Object onExecute() throws Exception {
		Dao<BookshelfDirectory, Integer> dao = NMApplicationContext.getInstance().getDatabaseHelper()
				.getBookshelfDirectoryDao();
		// setDirectory must be called before execution; createOrUpdate decides between insert and
		// update from the entity's id.
		dao.createOrUpdate(directory);
		return directory.getId();
	}

	public BookshelfDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(BookshelfDirectory directory) {
		this.directory = directory;
	}
}
