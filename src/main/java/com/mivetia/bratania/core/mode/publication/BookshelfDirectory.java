/*
 * Setters fill the catalog id, name and owning shelf before the row is saved; the books are only
 * read back, never assigned by this class.
 */
package com.mivetia.bratania.core.mode.publication;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.Collection;

/**
 * ORMLite row for one directory of a bookshelf: the books of one catalog (publication).
 */
@DatabaseTable(tableName = "hsq_bookshelf_directory")
public class BookshelfDirectory extends BaseModel {

	@DatabaseField(columnName = "catalog_id")
	private String catalogId;

	@DatabaseField(columnName = "name")
	private String name;

	/**
	 * Stored as the bookshelf's id in column hsq_bookshelf_nid; foreignAutoRefresh makes ORMLite
	 * load the full Bookshelf when this row is read.
	 */
	@DatabaseField(columnName = "hsq_bookshelf_nid", foreign = true, foreignAutoRefresh = true)
	private Bookshelf bookshelf;

	/**
	 * eager = false gives a lazy collection that queries the books when iterated, so iterate while
	 * the database is open.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<Book> books;

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBookshelf(Bookshelf bookshelf) {
		this.bookshelf = bookshelf;
	}

	public Collection<Book> getBooks() {
		return books;
	}
}
