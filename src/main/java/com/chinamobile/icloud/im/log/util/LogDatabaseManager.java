package com.chinamobile.icloud.im.log.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A log of the contact sync's failures (what was asked, its state, the error code), kept in a
 * database of its own.
 */
public class LogDatabaseManager {
	private static LogDatabaseManager instance;
	private final SQLiteOpenHelper helper;

	private LogDatabaseManager(Context context) {
		helper = new SQLiteOpenHelper(context, "contact_sync_log.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, state INTEGER, "
						+ "code INTEGER, time INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new LogDatabaseManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}

	public static LogDatabaseManager getInstance() {
		return instance;
	}

	public void insert(int type, int state, int code) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("state", state);
		values.put("code", code);
		values.put("time", System.currentTimeMillis());
		helper.getWritableDatabase().insert("log", null, values);
	}
}
