/*
 * ORMLite entity for the hsq_book table that links a PaperInfo to a BookshelfDirectory, along with
 * the time it was added.
 */
package com.mivetia.bratania.core.mode.publication;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.Date;

@DatabaseTable(tableName = "hsq_book")
public class Book extends BaseModel{
	/**
	 * foreignAutoRefresh makes ORMLite load the referenced PaperInfo and BookshelfDirectory rows
	 * when a Book is queried; the columns themselves hold the referenced ids.
	 */
	@DatabaseField(columnName = "hsq_paper_info_nid",foreign = true,foreignAutoRefresh = true)
	private PaperInfo paperInfo;
	@DatabaseField(columnName = "hsq_bookshelf_directory_nid",foreign = true,foreignAutoRefresh = true)
	private BookshelfDirectory directory;
	@DatabaseField(columnName = "add_time")
	private Date addTime;

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public PaperInfo getPaperInfo() {
		return paperInfo;
	}

	public void setPaperInfo(PaperInfo paperInfo) {
		this.paperInfo = paperInfo;
	}

	public BookshelfDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(BookshelfDirectory directory) {
		this.directory = directory;
	}
}
