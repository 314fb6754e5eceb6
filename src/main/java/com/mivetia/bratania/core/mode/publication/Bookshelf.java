/*
 * ORMLite entity for the hsq_bookshelf table holding two capacity limits and the bookshelf's
 * directories. Nothing in this class checks the limits against the directory count.
 */
package com.mivetia.bratania.core.mode.publication;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.Collection;

@DatabaseTable(tableName = "hsq_bookshelf")
public class Bookshelf extends BaseModel{
	
	@DatabaseField(columnName = "max_count_all_directorys")
	private int maxCountAllDirectorys;
	/**
	 * eager = false gives a lazy ORMLite collection that queries the database when iterated; on a
	 * Bookshelf built with new it stays null until set.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<BookshelfDirectory> directories;
	@DatabaseField(columnName = "max_count_each_directory")
	private int maxCountEachDirectory;
	
	public int getMaxCountAllDirectorys() {
		return maxCountAllDirectorys;
	}
	public void setMaxCountAllDirectorys(int maxCountAllDirectorys) {
		this.maxCountAllDirectorys = maxCountAllDirectorys;
	}
	public Collection<BookshelfDirectory> getDirectories() {
		return directories;
	}
	public void setDirectories(Collection<BookshelfDirectory> directories) {
		this.directories = directories;
	}
	public int getMaxCountEachDirectory() {
		return maxCountEachDirectory;
	}
	public void setMaxCountEachDirectory(int maxCountEachDirectory) {
		this.maxCountEachDirectory = maxCountEachDirectory;
	}
}
