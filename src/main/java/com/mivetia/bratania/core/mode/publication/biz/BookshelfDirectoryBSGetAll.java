/*
 * Business-level wrapper that runs BookshelfDirectoryDBSGetAll and returns its result;
 * BookBSAddBookAndCheck casts that result to a list of directories to count books.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;

public class BookshelfDirectoryBSGetAll extends BizService {

	public BookshelfDirectoryBSGetAll(Context context) {
		super(context);
	}

	@Override
	public Object onExecute() throws Exception {
		BookshelfDirectoryDBSGetAll dbService = new BookshelfDirectoryDBSGetAll();
		return dbService.syncExecute();
	}
}
