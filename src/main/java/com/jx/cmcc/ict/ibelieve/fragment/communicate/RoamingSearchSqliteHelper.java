/*
 * Keeps a short history of searched countries in a SQLite table whose autoincrement _id records
 * insertion order. insertSearchResult first removes a row with the same name, or, when exactly
 * three rows exist, the one with the lowest _id, and then inserts the new row. querySearchResult
 * reads the rows back newest first. The write methods open the database with getWritableDatabase
 * and close it when they finish.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.cmcc.ict.ibelieve.model.communicate.CountryCode;

import java.util.ArrayList;

public class RoamingSearchSqliteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "RoamingSearchResult.db";
	private static final String TABLE_NAME = "SearchTable";
	private static final String CREATE_TABLE_SQL = " create table  "
			+ TABLE_NAME
			+ "(_id integer primary key autoincrement, countryname text,countrycode text)";
	private SQLiteDatabase db;

	public RoamingSearchSqliteHelper(Context context) {
		// Schema version 2; onUpgrade is empty, so upgrading from an older version leaves the
		// existing table and rows as they were.
		super(context, DB_NAME, null, 2);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeps the database passed here in the field that close() later closes.
		this.db = db;
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// insert the search result
	public synchronized void insertSearchResult(CountryCode searchHistoryItem) {
		//先进行查询--判断这个地区的value是否已经存在,存在就删除已经存在的，最多存除最旧的。
		/*
		 * 新增的搜索数据 总数没有三条 insert 总数为三条 移除最旧的 insert
		 */
		SQLiteDatabase db = getWritableDatabase();
		// A repeated name deletes its old row so the re-insert below gives it a new, higher _id
		// and moves it to the top. No cap check is needed here because the row count does not
		// change.
		Cursor cur =db.rawQuery("select * from "+TABLE_NAME +" where countryname = ?;", new String[] { String.valueOf(searchHistoryItem.name) });
		if(cur.getCount()>0){
			cur.moveToFirst(); //获取指定数据的id
			int id = cur.getInt(cur.getColumnIndex("_id"));
			String deleteID = Integer.toString(id);
			delSearchResult(deleteID);
			cur.close();
		}else{
			 cur.close();
			 cur = db.rawQuery("select * from "+ TABLE_NAME + " order by _id", null);
			 // Rows are in ascending _id order, so the first row is the oldest. Example: with ids
			 // 4, 5 and 7, row 4 is deleted and the insert gets id 8.
			 if (cur.getCount() == 3) {
					// 移除最旧的元素，将第一元素删掉
					cur.moveToFirst();
					int id = cur.getInt(cur.getColumnIndex("_id"));
					String deleteID = Integer.toString(id);
					delSearchResult(deleteID);
				}
			cur.close();
		}
		
		//存入新数据 --没有重复的情况
		db = null;
		try {
			db = getWritableDatabase();
			synchronized (db) {
				ContentValues values = new ContentValues();
				values.put("countryname", searchHistoryItem.name);
				values.put("countrycode", searchHistoryItem.code);
				db.insert(TABLE_NAME, null, values);
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

	}

	/**
	 * Returns null rather than an empty list when the table has no rows, so callers must check for
	 * null.
	 */
	public ArrayList<CountryCode> querySearchResult() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cur = db.rawQuery("select * from " + TABLE_NAME
				+ " order by _id desc;", null);
		ArrayList<CountryCode> searchHistoryItems = new ArrayList<CountryCode>();
		cur.moveToFirst();
		if (cur.getCount() > 0) {
			for (int i = 0; i < cur.getCount(); i++) {
				CountryCode countryCode = new CountryCode();
				countryCode.name = cur.getString(cur.getColumnIndex("countryname"));
					countryCode.code = cur.getString(cur.getColumnIndex("countrycode"));
				searchHistoryItems.add(countryCode);
				cur.moveToNext();
			}
			cur.close();
		} else {
			cur.close();
			searchHistoryItems = null;
		}
		return searchHistoryItems;
	}

	/**
	 * delKey is a row's _id as a string; the database handle is held in the db field and closed
	 * before returning.
	 */
	public void delSearchResult(String delKey) {
		db = null;
		try {
			db = getWritableDatabase();
			synchronized (db) {
				db.delete(TABLE_NAME, "_id=?", new String[] { delKey });
			}
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Closes only the database held in the db field, which onCreate and delSearchResult set.
	 */
	@Override
	public void close() {
		if (db != null) {
			db.close();
		}
	}

}
