package com.zalritix.istouch.client.screenmoving.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalritix.istouch.client.screenmoving.entity.CollectionChannels;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;

import java.sql.SQLException;

/**
 * The module's ormlite database: watch spans waiting for upload, favourite channels.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "zalritix_screenmoving.db";
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, EveryWatchTime.class);
			TableUtils.createTableIfNotExists(connectionSource, CollectionChannels.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		onCreate(database, connectionSource);
	}
}
