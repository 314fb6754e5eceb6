/*
 * Reads at most one bookshelf row from the local database and returns it, or null when the table
 * is empty.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.bratania.android.common.service.DBService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.publication.Bookshelf;

import java.util.List;

/**
 * 书架数据库读取服务
 */
public class BookshelfDBSGet extends DBService {

    @Override
    @SuppressWarnings("unchecked")
    public Object onExecute() throws Exception {
        Dao<Bookshelf, Integer> dao = NMApplicationContext.getInstance().getDatabaseHelper().getBookshelfDao();
        QueryBuilder<Bookshelf, Integer> builder = dao.queryBuilder();

        // Offset 0 with limit 1 fetches only the first row the database returns; no ordering is
        // set, so with several rows the pick is not fixed.
        builder.offset(0L).limit(1L);
        Bookshelf shelf = null;
        List<Bookshelf> shelfList = dao.query(builder.prepare());
        // An empty result gives null rather than an exception, so callers must handle a missing
        // bookshelf.
        if (shelfList.size() > 0) {
            shelf = shelfList.get(0);
            LogUtil.debug("Get bookshelf " + shelf.getId());
        } else {
            LogUtil.debug("No bookshelf exist");
        }
        return shelf;
    }

}
