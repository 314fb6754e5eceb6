/*
 * Adds a book to the bookshelf unless a book with the same server id is already in its directory.
 * onExecute checks for a duplicate, then counts the books across every shelf directory, then
 * saves. The result is -1 for a duplicate; otherwise it is the count taken before the save, so it
 * excludes the new book. setBook must be called first.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.publication.Book;
import com.mivetia.bratania.core.mode.publication.BookshelfDirectory;
import com.mivetia.bratania.core.mode.publication.PaperInfo;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class BookBSAddBookAndCheck extends BizService {

	private Book book;

	private Context context;

	public BookBSAddBookAndCheck(Context context) {
		super(context);
		this.context = context;
	}

	public Book getBook() {
		return book;
	}

	public void setBook(Book book) {
		this.book = book;
	}

	@Override
	protected Object onExecute() throws Exception {
		if (isExist()) {
			LogUtil.debug("Book " + book.getPaperInfo().getName()
					+ " is exist, do not need to add");
			return -1;
		}
		int books = promptBookshelfFulled();
		save();
		return books;
	}

	private boolean isExist() {
		if (null != book.getDirectory().getBooks()) {
			// Iterates over a LinkedList copy of the directory's books, so the loop runs on a
			// snapshot of that collection.
			LinkedList<Book> bks = new LinkedList<Book>(book.getDirectory()
					.getBooks());
			for (Book b : bks) {
				PaperInfo pi = b.getPaperInfo();
				if (pi.getServerId().equals(book.getPaperInfo().getServerId())) {
					LogUtil.debug("The book is exist, paper info "
							+ pi.getServerId());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 统计所有书架目录中的书籍数量
	 * 
	 * @return 当前一共的书籍数量
	 * @throws Exception
	 */
	private int promptBookshelfFulled() throws Exception {
		BookshelfDirectoryBSGetAll bgetAll = new BookshelfDirectoryBSGetAll(
				context);
		List<BookshelfDirectory> bds = (List<BookshelfDirectory>) bgetAll
				.syncExecute();
		int books = 0;
		// Directories whose book collection is null add nothing; for example, directories holding
		// 3, null and 5 books give 8.
		for (int i = 0; i < bds.size(); i++) {
			Collection<Book> bs = bds.get(i).getBooks();
			if (bs != null) {
				books += bs.size();
			}

		}
		return books;
	}

	private void save()

	{
		BookBSSave service = new BookBSSave(context);
		service.setBook(book);
		// A failed save is logged and not rethrown, so onExecute still returns the count.
		try {
			service.syncExecute();
			LogUtil.debug("Save new book " + book.getId()
					+ " in bookself directory ");
		} catch (Exception e) {
			LogUtil.error("Save new book to desktop 1 bookshelf directory fault", e);
		}

	}
}
