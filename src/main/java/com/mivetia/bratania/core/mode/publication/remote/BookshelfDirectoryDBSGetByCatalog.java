/*
 * Looks up the bookshelf directory whose catalog_id column equals the catalog id set beforehand,
 * and returns the first match or null when none matches.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.bratania.android.common.service.DBService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;

import java.util.List;

public class BookshelfDirectoryDBSGetByCatalog extends DBService {

	private String catalogId;

	@SuppressWarnings("unchecked")
	@Override
	public Object onExecute() throws Exception {
		Dao<BookshelfDirectory, Integer> dao = NMApplicationContext.getInstance().getDatabaseHelper()
				.getBookshelfDirectoryDao();
		QueryBuilder<BookshelfDirectory, Integer> builder = dao.queryBuilder();
		// When several rows share one catalog id, only the first is returned, and with no ordering
		// applied the pick among duplicates is not fixed.
		builder.where().eq("catalog_id", catalogId);
		List<BookshelfDirectory> list = dao.query(builder.prepare());
		return list.size() > 0 ? list.get(0) : null;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
}
