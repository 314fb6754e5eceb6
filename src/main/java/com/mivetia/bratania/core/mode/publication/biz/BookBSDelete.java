/*
 * Removes a book completely. It deletes the paper's normal and HD cache directories, whose paths
 * Config derives from the catalog id and server id, then deletes the paper info record, then the
 * book record, and returns true. setBook must be called before execution. An exception from either
 * database delete propagates, and by then the cache directories are already gone.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.FileUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.publication.Book;
import com.mivetia.bratania.core.mode.publication.PaperInfo;
import com.mivetia.bratania.core.mode.publication.remote.BookDBSDeleteById;
import com.mivetia.bratania.core.mode.publication.remote.PaperInfoDBSDeleteById;

public class BookBSDelete extends BizService {

	private Book book;

	public BookBSDelete(Context context) {
		super(context);
	}

	@Override
	public Object onExecute() throws Exception {

		PaperInfo paperInfo = book.getPaperInfo();

		String dirPath = Config.getPaperCachePath(paperInfo.getCatalogId(),
				paperInfo.getServerId(), false);
		String hdDirPath = Config.getPaperCachePath(paperInfo.getCatalogId(),
				paperInfo.getServerId(), true);

		FileUtil.deleteDirectory(dirPath);
		FileUtil.deleteDirectory(hdDirPath);

		PaperInfoDBSDeleteById paperInfoDBService = new PaperInfoDBSDeleteById();
		paperInfoDBService.setId(paperInfo.getId());
		paperInfoDBService.syncExecute();

		BookDBSDeleteById dbService = new BookDBSDeleteById();
		dbService.setBookId(book.getId());
		dbService.syncExecute();

		return true;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

}
