package com.bratania.android.db;

/**
 * Database operation exception. <br/>
 * If initialization fails (such as creating a failure or upgrade failure)<br/>
 * will throw <code><strong>this exception</strong></code><br/>
 * If the database in the operation of the abnormal <code><strong>will throw an unchecked exception</strong></code>
 * is usually<code>android.database.SQLException</code>
 */
public class DatabaseException extends Exception {

	/**
	 * This is a checked exception, so callers of BaseDBVer.create and upgrade must handle it.
	 * Every constructor just forwards to Exception.
	 */
	public DatabaseException() {
		super();
	}

	public DatabaseException(String detailMessage) {
		super(detailMessage);
	}

	public DatabaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DatabaseException(Throwable throwable) {
		super(throwable);
	}

}
