/*
 * Creates the SDK's SQLite schema: a UserInfo table with a unique UID and a DownloadInfo table
 * unique on the USERID and TASKID pair, then runs versioned upgrade steps.
 */
package com.lanrenia.sdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	@SuppressWarnings("unused")
	private Context context;
	@SuppressWarnings("unused")
	private String databaseName;
	private int version;
	
	public DatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
		this.databaseName = name;
		this.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this run on a database where the tables already exist without
		// failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo (ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "UID TEXT UNIQUE, " +
				"USERNAME TEXT, " +
				"PRINFO TEXT, " +
				"NICKNAME NVARCHAR, " +
				"ACCESS_TOKEN TEXT, " +
				"LAST_LOGIN_TIME INTEGER, " +
				"PHONE TEXT, " + 
				"PHONE_TYPE INTEGER, " +
				"EMAIL TEXT, " +
				"EMAIL_STATUS INTEGER, " +
				"ACCOUNT_TYPE TEXT, " +
				"IDCARD TEXT, " +
				"REALNAME TEXT, " +
				"AVATAR TEXT, " +
				"AVATAR_BIN BLOB, " +
				"BIRTHDAY TEXT, " +
				"GENDER TEXT, " +
				"MONEY REAL, " +
				"POINT INTEGER, " +
				"EXP INTEGER, " +
				"SIGNATURE TEXT, " +
				"PROVINCE TEXT, " +
				"CITY TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS DownloadInfo (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
				"USERID VARCHAR, " +
				"TASKID VARCHAR, " +
				"URL VARCHAR, " +
				"FILEPATH VARCHAR, " +
				"FILENAME VARCHAR, " +
				"FILESIZE VARCHAR, " +
				"DOWNLOADSIZE VARCHAR, " +
				"UNIQUE (USERID, TASKID)" +
                ")");
		
		// New databases are treated as version 1000 and brought to the current version through the
		// same steps as an upgrade; with version 1002 the loop visits 1000 and 1001, and with 1000
		// or less it does nothing.
		onUpgrade(db, 1000, version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (int version = oldVersion; version < newVersion; version++) {
			// No version has a step yet, so every pass falls to default.
			switch (version) {
			default:
				break;
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
	}
}
