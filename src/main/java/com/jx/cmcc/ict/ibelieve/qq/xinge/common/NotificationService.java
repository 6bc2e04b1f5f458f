package com.jx.cmcc.ict.ibelieve.qq.xinge.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.cmcc.ict.ibelieve.qq.xinge.po.XGNotification;

/**
 * Keeps the push notifications shown to the user in a local table.
 */
public class NotificationService {

	private static final String DB_NAME = "XGNotification.db";
	private static final String TABLE = "notification";
	private static NotificationService instance;
	private final SQLiteOpenHelper helper;

	private NotificationService(Context context) {
		helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
						+ " title TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context.getApplicationContext());
		}
		return instance;
	}

	public void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		helper.getWritableDatabase().insert(TABLE, null, values);
	}
}
