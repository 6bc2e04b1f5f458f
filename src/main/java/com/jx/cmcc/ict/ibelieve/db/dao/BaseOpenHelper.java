/*
 * Abstract base helper whose onCreate builds every table listed in DaoMaster.createAllTables,
 * leaving onUpgrade to subclasses such as UpgradeOpenHelper.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens the database at DaoMaster.SCHEMA_VERSION, so that constant drives onUpgrade.
 */
public abstract class BaseOpenHelper extends SQLiteOpenHelper {
	public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory, DaoMaster.SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
		// Passing true creates a table only if it is absent, so running this against a database
		// that already holds some of the tables does not fail.
		DaoMaster.createAllTables(db, true);
	}
}
