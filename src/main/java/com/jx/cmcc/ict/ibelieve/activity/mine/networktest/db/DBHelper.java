/*
 * Stores network test results in one SQLite table in result.db, and every column except the
 * autoincrement _id holds text. insertResult adds a row. queryResult reads back the first row that
 * matches a myinfojobid. del removes every row with a given myinfojobid. The database field holds
 * a handle that onCreate or del sets and close also closes.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;

/**
 * 本地存储网络测试结果。
 */
public class DBHelper extends SQLiteOpenHelper{

	private static final String DB_NAME = "result.db";
	private static final String TABLE_NAME = "ResultTbl";
	/**
	 * queryResult looks up columns by name, so a column renamed here must also be renamed in those
	 * lookups.
	 */
	private static final String CREATE_TABLE_SQL = 
		" create table  "
		+ TABLE_NAME
		+ "(_id integer primary key autoincrement, test_time text, dns_time text, ping_time text, ping_lost text, "
		+ "url_time text, http_down text, http_upload text, first_package text, ftp_down text, ftp_upload text, " +
		"test_phonenum text, carrier_operator text, signal text, cell_id_code text, lac_id text, net_type text, device_id text, imsi text, imei text, " +
		"intranet_ip text, internet_ip text, test_website text, ping_package text, http_down_size text, http_upload_size text, ftp_down_size text, " +
		"ftp_upload_size text, longitude text, latitude text, placeid text, sceneid text, grouptype text, city text, area text, phonetype text, " +
		"interratio text, errorate text, space text,myinfojobid text,position text,userid text)";
	
	/**
	 * onCreate sets this to the database it is handed, or del sets it from getWritableDatabase;
	 * del reopens it when it is null or closed.
	 */
	private SQLiteDatabase database;
	
	public DBHelper(Context context){
	
		// The schema version is 2, and a null factory means the default cursor type.
		super(context, DB_NAME, null, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the database file does not exist yet, on the first request for a
		// database.
		database = db;
		db.execSQL(CREATE_TABLE_SQL);
	}
	/**
	 * 插入一条测试结果
	 * @param values
	 */
	public void insertResult(ContentValues values){
		// The database is opened and closed on every call. Any exception is printed and swallowed,
		// and SQLiteDatabase.insert reports a failed insert as -1 without throwing, so the caller
		// gets no sign of failure.
		try {
			SQLiteDatabase db = getWritableDatabase();
			db.insert(TABLE_NAME, null, values);
			db.close();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 根据任务ID查询
	 * @param taskid
	 * @return 无结果时返回null
	 */
	public ResultEntity queryResult(String  taskid){
		SQLiteDatabase db = getWritableDatabase();
		String sql = "select * from "+TABLE_NAME+" where myinfojobid = ?;";
		// String.valueOf turns a null taskid into the text "null", which matches only rows holding
		// that text and not SQL NULL.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(taskid)});
		ResultEntity result = new ResultEntity();
		// moveToFirst returns false on an empty result, and the count check then gives null
		// instead of reading from a cursor with no row.
		cursor.moveToFirst();	
			if (cursor.getCount() > 0 ) {
				// Only the first matching row is read, and only these fields of ResultEntity are
				// filled.
				result.position = cursor.getString(cursor.getColumnIndex("position")); 
				result.http_down = cursor.getString(cursor.getColumnIndex("http_down"));
				result.url_time=cursor.getString(cursor.getColumnIndex("url_time"));
				result.userphone = cursor.getString(cursor.getColumnIndex("test_phonenum"));	
				result.carrier_operator = cursor.getString(cursor.getColumnIndex("carrier_operator"));	
				result.signal = cursor.getString(cursor.getColumnIndex("signal"));	
				result.cid = cursor.getString(cursor.getColumnIndex("cell_id_code"));	
				result.lac_id = cursor.getString(cursor.getColumnIndex("lac_id"));	
				result.device_id = cursor.getString(cursor.getColumnIndex("device_id"));	
				result.imsi = cursor.getString(cursor.getColumnIndex("imsi"));	
				result.imei = cursor.getString(cursor.getColumnIndex("imei"));	
				result.longitude = cursor.getString(cursor.getColumnIndex("longitude"));	
				result.latitude = cursor.getString(cursor.getColumnIndex("latitude"));	
				result.placeid = cursor.getString(cursor.getColumnIndex("placeid"));	
				result.sceneid = cursor.getString(cursor.getColumnIndex("sceneid"));	
				result.grouptype = cursor.getString(cursor.getColumnIndex("grouptype"));	
				result.city = cursor.getString(cursor.getColumnIndex("city"));	
				result.area = cursor.getString(cursor.getColumnIndex("area"));	
				result.phonetype = cursor.getString(cursor.getColumnIndex("phonetype"));	
				result.space = cursor.getString(cursor.getColumnIndex("space"));
				result.myinfojobid=cursor.getString(cursor.getColumnIndex("myinfojobid"));
			}else {
				result=null;
			}
		cursor.close();
		
		return result;
	}
	/**
	 * The argument is compared with myinfojobid, not _id, and every matching row is deleted.
	 */
	public void del(String _id){
		if(database==null || !database.isOpen()){
			database=getWritableDatabase();
		}
		database.delete(TABLE_NAME, "myinfojobid=?", new String[]{_id});
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	@Override
	public void close() {
		// Closes the handle kept in database, then the helper's own open database.
		if(database!=null){
			database.close();
		}
		super.close();
	}


}
