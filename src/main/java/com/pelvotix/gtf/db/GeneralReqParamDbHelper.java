/*
 * Persists the common request parameters (device, network, client and session values) in a single
 * SQLite table and turns rows back into GeneralReqParam objects. The insert and read methods come
 * in pairs. The plain pair handles only the device and client fields. The session pair also
 * carries session id, mobile, key value and system time. Every method opens the database through
 * the helper, runs one operation and closes it again. The readers take whichever row the unordered
 * query returns first, so when several rows exist, the query does not fix which one is read.
 */
package com.pelvotix.gtf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvotix.gtf.pojo.GeneralReqParam;

public class GeneralReqParamDbHelper extends SQLiteOpenHelper{
	
	private  static final String DATABASE_NAME="generalReqParamTopSpeedPayDb";
	/**
	 * Raising this number makes onUpgrade run on the next open, which drops the table and every
	 * stored parameter before recreating it.
	 */
	private  static final int DATABASE_VERSION=1;
	private  static final String TABLE_NAME="generalReqParamTopSpeedPayDbInfo";

	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_VERSION="version";
	public static final String FIELD_NETTYPE = "netType";
	public static final String FIELD_DEVICEID = "deviceId";
	public static final String FIELD_IMEI = "imei";
	public static final String FIELD_IMSI = "imsi";
	public static final String FIELD_MAC= "mac";
	public static final String FIELD_UA = "ua";
	public static final String FIELD_SOURCE = "source";
	public static final String FIELD_MCID = "mcId";
	public static final String FIELD_SESSIONID = "sessionId";
	public static final String FIELD_MOBILE="mobile";
	public static final String FIELD_PKVALUE="pkValue";
	public static final String FIELD_SYSTIME="sysTime";
	
	
	private SQLiteDatabase database;
	private String[] columns={"version","netType","deviceId","imei","ua","source","mcId","sessionId","mobile","pkValue","sysTime","mac","imsi"};

	public GeneralReqParamDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here differs from the insert order, which is harmless because inserts use
		// named ContentValues keys. The autoincrement _id is what gives this table an entry in
		// sqlite_sequence, which deleteGeneralReqParam resets.
		String sql="Create table if not exists  "+
				 TABLE_NAME+"("+FIELD_ID+" integer primary key autoincrement,"+
				 FIELD_VERSION+" text,"+FIELD_NETTYPE+" text,"+	 FIELD_DEVICEID+" text,"+
				 FIELD_IMEI+" text,"+FIELD_UA+" text,"+FIELD_SOURCE+" text,"+FIELD_MCID+" text,"+FIELD_SESSIONID+" text,"+FIELD_MOBILE+" text,"+FIELD_PKVALUE+" text,"+FIELD_SYSTIME+" text,"+FIELD_MAC+" text,"+FIELD_IMSI+" text );";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: an upgrade discards every row and onCreate rebuilds the empty
		// table.
		String sql=" DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);		
	}
	
	public GeneralReqParam getSessionGeneralReqParam(){
		GeneralReqParam generalReqParam=null;
		database=this.getReadableDatabase();
		// A null projection selects all columns, so every getColumnIndex lookup below finds its
		// column; with no ordering, only the first row returned is used.
		Cursor cursor=database.query(TABLE_NAME, null, null, null, null, null, null);
		// On an empty table moveToFirst is false and the method returns null, so callers must
		// handle null.
		if (cursor.moveToFirst()) {
			generalReqParam=new GeneralReqParam();
			generalReqParam.setDeviceId(cursor.getString(cursor.getColumnIndex(FIELD_DEVICEID)));
			generalReqParam.setImei(cursor.getString(cursor.getColumnIndex(FIELD_IMEI)));
			generalReqParam.setMcId(cursor.getString(cursor.getColumnIndex(FIELD_MCID)));
			generalReqParam.setMobile(cursor.getString(cursor.getColumnIndex(FIELD_MOBILE)));
			generalReqParam.setNetType(cursor.getString(cursor.getColumnIndex(FIELD_NETTYPE)));
			generalReqParam.setSession(cursor.getString(cursor.getColumnIndex(FIELD_SESSIONID)));
			generalReqParam.setSource(cursor.getString(cursor.getColumnIndex(FIELD_SOURCE)));
			generalReqParam.setUa(cursor.getString(cursor.getColumnIndex(FIELD_UA)));
			generalReqParam.setVersion(cursor.getString(cursor.getColumnIndex(FIELD_VERSION)));
			generalReqParam.setPkValue(cursor.getString(cursor.getColumnIndex(FIELD_PKVALUE)));
			generalReqParam.setSystemTime(cursor.getString(cursor.getColumnIndex(FIELD_SYSTIME)));
			generalReqParam.setMac(cursor.getString(cursor.getColumnIndex(FIELD_MAC)));
			generalReqParam.setImsi(cursor.getString(cursor.getColumnIndex(FIELD_IMSI)));
		}
		cursor.close();
		database.close();
		return generalReqParam;
		
	}
	
	public GeneralReqParam getGeneralReqParam(){
		GeneralReqParam generalReqParam=null;
		database=this.getReadableDatabase();
		Cursor cursor=database.query(TABLE_NAME, null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			// Unlike getSessionGeneralReqParam, this skips session id, mobile, key value and
			// system time, so those keep the defaults of a new GeneralReqParam even when the row
			// holds them.
			generalReqParam=new GeneralReqParam();
			generalReqParam.setDeviceId(cursor.getString(cursor.getColumnIndex(FIELD_DEVICEID)));
			generalReqParam.setImei(cursor.getString(cursor.getColumnIndex(FIELD_IMEI)));
			generalReqParam.setMcId(cursor.getString(cursor.getColumnIndex(FIELD_MCID)));
			generalReqParam.setNetType(cursor.getString(cursor.getColumnIndex(FIELD_NETTYPE)));
			generalReqParam.setSource(cursor.getString(cursor.getColumnIndex(FIELD_SOURCE)));
			generalReqParam.setUa(cursor.getString(cursor.getColumnIndex(FIELD_UA)));
			generalReqParam.setVersion(cursor.getString(cursor.getColumnIndex(FIELD_VERSION)));
			generalReqParam.setMac(cursor.getString(cursor.getColumnIndex(FIELD_MAC)));
			generalReqParam.setImsi(cursor.getString(cursor.getColumnIndex(FIELD_IMSI)));
		}
		cursor.close();
		database.close();
		return generalReqParam;
		
	}

	public long insertGeneralReqParam(GeneralReqParam generalReqParam){
		database=this.getWritableDatabase();
		ContentValues cv=new ContentValues();
		// Only device and client fields are written, so the session id, mobile, key value and
		// system time columns stay NULL in the new row.
		cv.put(FIELD_DEVICEID, generalReqParam.getDeviceId());
		cv.put(FIELD_IMEI, generalReqParam.getImei());
		cv.put(FIELD_MCID, generalReqParam.getMcId());
		cv.put(FIELD_NETTYPE, generalReqParam.getNetType());
		cv.put(FIELD_SOURCE, generalReqParam.getSource());
		cv.put(FIELD_UA, generalReqParam.getUa());
		cv.put(FIELD_VERSION, generalReqParam.getVersion());
		cv.put(FIELD_MAC, generalReqParam.getMac());
		cv.put(FIELD_IMSI, generalReqParam.getImsi());  
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and the caller receives
		// that value unchanged.
		long row=database.insert(TABLE_NAME, null, cv);
		database.close();
		return row;		
		
	}

	public long insertSessionGeneralReqParam(GeneralReqParam generalReqParam) {
		database=this.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put(FIELD_DEVICEID, generalReqParam.getDeviceId());
		cv.put(FIELD_IMEI, generalReqParam.getImei());
		cv.put(FIELD_MCID, generalReqParam.getMcId());
		cv.put(FIELD_NETTYPE, generalReqParam.getNetType());
		cv.put(FIELD_SOURCE, generalReqParam.getSource());
		cv.put(FIELD_UA, generalReqParam.getUa());
		cv.put(FIELD_VERSION, generalReqParam.getVersion());
		// This variant also stores session id, mobile, key value and system time, so a row written
		// here fills every field getSessionGeneralReqParam reads.
		cv.put(FIELD_SESSIONID, generalReqParam.getSession());
		cv.put(FIELD_MOBILE, generalReqParam.getMobile());
		cv.put(FIELD_MAC, generalReqParam.getMac());
		cv.put(FIELD_IMSI, generalReqParam.getImsi());
		cv.put(FIELD_PKVALUE, generalReqParam.getPkValue());
		cv.put(FIELD_SYSTIME, generalReqParam.getSystemTime());
		long row=database.insert(TABLE_NAME, null, cv);
		database.close();
		return row;
	}

	public int updateSession(String sessionId,String mobile) {
		database=this.getWritableDatabase();
		// Rows are matched by mobile number, so a row from insertGeneralReqParam, whose mobile is
		// NULL, never matches; the result is the number of rows changed, 0 when none match.
		String where=FIELD_MOBILE+"=?";
		String[] whereValue={mobile};
		ContentValues cv=new ContentValues();
		cv.put(FIELD_SESSIONID, sessionId);
		int count=database.update(TABLE_NAME, cv, where, whereValue);
		database.close();
		return count;
		
	}

	public void deleteGeneralReqParam() {
		database=this.getWritableDatabase();
		String sql="delete from "+TABLE_NAME;
		database.execSQL(sql);
		sql="select * from "+TABLE_NAME;
		database.execSQL(sql);
		// Resetting this table's sequence makes the next autoincrement _id start at 1 again
		// instead of continuing after the highest id ever used.
		sql="update sqlite_sequence set seq=0 where name=?";
		database.execSQL(sql, new Object[]{TABLE_NAME});	
		database.close();		
		
	}


}
