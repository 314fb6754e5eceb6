package com.bratania.android.common.service;

/**
 * Database service: onExecute reads or writes the local database.
 */
public abstract class DBService extends Service {
}
