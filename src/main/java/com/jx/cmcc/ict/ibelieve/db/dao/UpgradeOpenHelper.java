/*
 * Handles a schema version change by running onCreate again, which creates tables through
 * DaoMaster.createAllTables.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class UpgradeOpenHelper extends BaseOpenHelper {
	public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, factory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
		// onCreate passes ifNotExists true, so only missing tables are created here and existing
		// ones are left as they are.
		onCreate(db);
	}
}
