/*
 * Stores saved login accounts and their payment settings in one SQLite table and maps rows to and
 * from MobileAccount objects. Each row's timing_flag holds the time in milliseconds of its last
 * insert or login update. The list and first-account queries sort on it, so the most recently used
 * accounts come first. Every change after insert is keyed by user name, and each update method
 * writes its own subset of columns, leaving the rest untouched. Every method opens the database,
 * runs one statement and closes it.
 */
package com.pelvotix.gtf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvotix.gtf.util.MobileAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileTopSpeedPaymentDbHelper extends SQLiteOpenHelper{
	
	private  static final String DATABASE_NAME="mobileTopSpeedPaymentDb";
	/**
	 * Bumping this triggers onUpgrade, which drops every saved account.
	 */
	private  static final int DATABASE_VERSION=1;
	private  static final String TABLE_NAME="mobileTopSpeedPaymentInfo";
	
	public static final String FIELD_ID = "_id";
	public static final String FIELD_USERNAME = "user_name";
	public static final String FIELD_PASSWORD = "password";
	public static final String FIELD_ISREMEBERPWD = "isRemeberPwd";
	public static final String FIELD_TIMING_FLAG = "timing_flag";
	public static final String FIELD_ISAUTOLOGIN = "isAutoLogin";	
	public static final String FIELD_OPENTOPSPEEDFLAG = "openTopSpeedFlag";
	public static final String FIELD_SECURITYAUTHERFLAG = "securityAutherFlag";
	public static final String FIELD_TOPSPEEDBARCODE = "topSpeedBarcode";
	public static final String FIELD_VALIDITY="validity";
	public static final String FIELD_SYSLIMITMONEY="sysLimitMoney";
	public static final String FIELD_USERLIMITMONEY="userLimitMoney";
	private SQLiteDatabase database;
	/**
	 * Projection used by qureyAccountExist; it omits _id and the payment columns, so those stay at
	 * MobileAccount defaults in that lookup.
	 */
	private String[] columns={FIELD_USERNAME,FIELD_PASSWORD,FIELD_ISREMEBERPWD,FIELD_ISAUTOLOGIN};
	private String[] columnsByTopSpeedPayment={FIELD_USERNAME,FIELD_PASSWORD,FIELD_ISREMEBERPWD,FIELD_ISAUTOLOGIN,FIELD_OPENTOPSPEEDFLAG,FIELD_SECURITYAUTHERFLAG,FIELD_TOPSPEEDBARCODE,FIELD_VALIDITY,FIELD_SYSLIMITMONEY,FIELD_USERLIMITMONEY};
	public MobileTopSpeedPaymentDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Flags are smallint columns filled from int getters, while validity and the money amounts
		// are text; user_name has no unique constraint, so the schema allows several rows per
		// name.
		String sql="Create table if not exists  "+
				 TABLE_NAME+"("+FIELD_ID+" integer primary key autoincrement,"+
				 FIELD_USERNAME+" text,"+FIELD_PASSWORD+" text,"+ FIELD_ISREMEBERPWD+
				 " smallint,"+FIELD_ISAUTOLOGIN+" smallint,"+FIELD_TIMING_FLAG+
				 " double,"+FIELD_OPENTOPSPEEDFLAG+" smallint,"+FIELD_SECURITYAUTHERFLAG+
				 " smallint,"+FIELD_TOPSPEEDBARCODE+" text,"+FIELD_VALIDITY+" text,"+FIELD_SYSLIMITMONEY+" text,"+FIELD_USERLIMITMONEY+" text "+");";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades discard every account instead of migrating.
		String sql=" DROP TABLE IF EXISTS "+TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);		
	}
	public List<MobileAccount> queryList() {
	
		
		database=this.getReadableDatabase();
		// The limit is appended to the ORDER BY argument, which ends up at the end of the SQL, so
		// at most the five rows with the largest timing_flag come back, newest first.
		Cursor cursor=database.query(TABLE_NAME, null, null, null, null, null,FIELD_TIMING_FLAG+" desc limit 5");
		
	    List<MobileAccount> users = new ArrayList<MobileAccount>(cursor.getCount());  
		if(cursor!=null && cursor.getCount()>0)
		{
	    		
		
				// The cursor starts before the first row, so moveToNext reads row one first. Only
				// _id, name, password and the two login flags are copied, not the payment
				// settings.
				while (cursor.moveToNext()) {
					MobileAccount userInfo=new MobileAccount();
					userInfo.set_id(cursor.getInt(cursor.getColumnIndex(FIELD_ID)));
					userInfo.setUser_name(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
					userInfo.setPassword(cursor.getString(cursor.getColumnIndex(FIELD_PASSWORD)));
					userInfo.setIsRemeberPwd(cursor.getInt(cursor.getColumnIndex(FIELD_ISREMEBERPWD)));
					userInfo.setIsAutoLogin(cursor.getInt(cursor.getColumnIndex(FIELD_ISAUTOLOGIN)));
					users.add(userInfo);
				}
		}
		cursor.close();
		database.close();
		return users;
	}
	public MobileAccount queryFristAccount() {
	
		
		database=this.getReadableDatabase();
		// With desc and limit 1 this yields the account with the newest timing_flag: the last one
		// inserted or passed to updateLoginInfo. It is null when the table is empty.
		Cursor cursor=database.query(TABLE_NAME, null, null, null, null, null,FIELD_TIMING_FLAG+" desc limit 1");
		MobileAccount userInfo=null;
		if (cursor.moveToFirst()) {
			// This reader also copies the payment fields but not _id, so the returned account's id
			// keeps MobileAccount's default.
			userInfo=new MobileAccount();
			userInfo.setUser_name(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
			userInfo.setPassword(cursor.getString(cursor.getColumnIndex(FIELD_PASSWORD)));
			userInfo.setIsRemeberPwd(cursor.getInt(cursor.getColumnIndex(FIELD_ISREMEBERPWD)));
			userInfo.setIsAutoLogin(cursor.getInt(cursor.getColumnIndex(FIELD_ISAUTOLOGIN)));
			userInfo.setOpenTopSpeedFlag(cursor.getInt(cursor.getColumnIndex(FIELD_OPENTOPSPEEDFLAG)));
			userInfo.setSecurityAutherFlag(cursor.getInt(cursor.getColumnIndex(FIELD_SECURITYAUTHERFLAG)));
			userInfo.setTopSpeedBarcode(cursor.getString(cursor.getColumnIndex(FIELD_TOPSPEEDBARCODE)));
			userInfo.setValidity(cursor.getString(cursor.getColumnIndex(FIELD_VALIDITY)));
			userInfo.setSysLimitMoney(cursor.getString(cursor.getColumnIndex(FIELD_SYSLIMITMONEY)));
			userInfo.setUserLimitMoney(cursor.getString(cursor.getColumnIndex(FIELD_USERLIMITMONEY)));
		
		}
		cursor.close();
		database.close();
		return userInfo;
	}

	
	public long insert(MobileAccount userInfo){
		database=this.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put(FIELD_USERNAME, userInfo.getUser_name());
		cv.put(FIELD_PASSWORD, userInfo.getPassword());
		cv.put(FIELD_ISREMEBERPWD, userInfo.getIsRemeberPwd());
		cv.put(FIELD_ISAUTOLOGIN, userInfo.getIsAutoLogin());	
		// The current millisecond time is turned into a string and parsed back, giving the same
		// value as a double; for example, 1000 ms becomes 1000.0. Whole millisecond counts stay
		// exact in a double up to 2^53, so later calls sort after earlier ones as long as the
		// clock does not go back.
		cv.put(FIELD_TIMING_FLAG, Double.parseDouble(new StringBuilder(String.valueOf(new Date().getTime())).toString()));
		cv.put(FIELD_OPENTOPSPEEDFLAG, userInfo.getOpenTopSpeedFlag());
		cv.put(FIELD_SECURITYAUTHERFLAG, userInfo.getSecurityAutherFlag());
		cv.put(FIELD_TOPSPEEDBARCODE, userInfo.getTopSpeedBarcode());
		cv.put(FIELD_VALIDITY, userInfo.getValidity());
		cv.put(FIELD_SYSLIMITMONEY, userInfo.getSysLimitMoney());
		cv.put(FIELD_USERLIMITMONEY, userInfo.getUserLimitMoney());
		// insert does not look for an existing row with this user name, so inserting one name
		// twice leaves two rows, and every name-keyed update changes both.
		long row=database.insert(TABLE_NAME, null, cv);
		database.close();
		return row;
		
	}
	
	
	public void delete(String userName){
		database=this.getWritableDatabase();
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userName};
		// Removes every row with this user name; a name that is not stored changes nothing.
		database.delete(TABLE_NAME, where, whereValue);
		database.close();		
		
	}	
	
	public int updateTopSpeedInfo(MobileAccount userInfo) {
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Writes only the six payment columns; the login fields and timing_flag are untouched, so
		// the account keeps its place in the recent-first order.
		cv.put(FIELD_OPENTOPSPEEDFLAG, userInfo.getOpenTopSpeedFlag());
		cv.put(FIELD_SECURITYAUTHERFLAG, userInfo.getSecurityAutherFlag());
		cv.put(FIELD_TOPSPEEDBARCODE, userInfo.getTopSpeedBarcode());
		cv.put(FIELD_VALIDITY, userInfo.getValidity());
		cv.put(FIELD_SYSLIMITMONEY, userInfo.getSysLimitMoney());
		cv.put(FIELD_USERLIMITMONEY, userInfo.getUserLimitMoney());
		// The result counts rows matching the name; 0 means the account is not stored and nothing
		// was written.
		int count=database.update(TABLE_NAME, cv, where, whereValue);
	    database.close();
		return count;
		
	}	
	
	public int updateLoginInfo(MobileAccount userInfo) {
        database=this.getWritableDatabase();
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Refreshing timing_flag moves this account to the front of queryList and makes it the one
		// queryFristAccount returns.
		cv.put(FIELD_TIMING_FLAG, Double.parseDouble(new StringBuilder(String.valueOf(new Date().getTime())).toString()));
		cv.put(FIELD_PASSWORD, userInfo.getPassword());
		cv.put(FIELD_ISREMEBERPWD, userInfo.getIsRemeberPwd());
		cv.put(FIELD_ISAUTOLOGIN, userInfo.getIsAutoLogin());
		// Barcode, validity and both money limits are not written here; they change only through
		// updateTopSpeedInfo or the single-column updaters.
		cv.put(FIELD_OPENTOPSPEEDFLAG, userInfo.getOpenTopSpeedFlag());
		cv.put(FIELD_SECURITYAUTHERFLAG, userInfo.getSecurityAutherFlag());
		
		int count=database.update(TABLE_NAME, cv, where, whereValue);
	     database.close();
		return count;
		
	}
	
	public int updatePassword(MobileAccount userInfo) {
		
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Only the password column changes.
		cv.put(FIELD_PASSWORD, userInfo.getPassword());
		int count=database.update(TABLE_NAME, cv, where, whereValue);
	    database.close();
		return count;
		
	}	
	
	public int updateUserTopSpeedMoney(MobileAccount userInfo) {
		
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Only the user limit amount changes; the system limit stays as stored.
		cv.put(FIELD_USERLIMITMONEY, userInfo.getUserLimitMoney());
		int count=database.update(TABLE_NAME, cv, where, whereValue);
	    database.close();
		return count;
		
	}	
	
	public int updateUserBindFlag(MobileAccount userInfo) {
		
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Only the security flag column is written.
		cv.put(FIELD_SECURITYAUTHERFLAG, userInfo.getSecurityAutherFlag());
		int count=database.update(TABLE_NAME, cv, where, whereValue);
	    database.close();
		return count;
		
	}	
	
	public MobileAccount qureyAccountExist(String userName){	
		MobileAccount userInfo=null;
		database=this.getReadableDatabase();
		// Looks rows up by exact user name, using the four-column projection.
		Cursor cursor= database.query(TABLE_NAME,columns," "+FIELD_USERNAME+" = ?",new String[] {userName},
				null,null,null);
		if(cursor!=null && cursor.getCount()>0)
		{
		
				// When several rows share the name, each pass replaces userInfo, so the last row
				// returned wins; with no match the method returns null.
				while (cursor.moveToNext()) {
					
					userInfo=new MobileAccount();
					userInfo.setUser_name(cursor.getString(cursor.getColumnIndex(FIELD_USERNAME)));
					userInfo.setPassword(cursor.getString(cursor.getColumnIndex(FIELD_PASSWORD)));
					userInfo.setIsRemeberPwd(cursor.getInt(cursor.getColumnIndex(FIELD_ISREMEBERPWD)));
					userInfo.setIsAutoLogin(cursor.getInt(cursor.getColumnIndex(FIELD_ISAUTOLOGIN)));
					
				}
		}
		
		cursor.close();
		database.close();	
		return userInfo;
	}
	
	public int updatePwdAuto(MobileAccount userInfo) {
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Writes the password and both login flags but, unlike updateLoginInfo, leaves timing_flag
		// alone, so the recent-first order does not change.
		cv.put(FIELD_PASSWORD, userInfo.getPassword());
		cv.put(FIELD_ISAUTOLOGIN, userInfo.getIsAutoLogin());
		cv.put(FIELD_ISREMEBERPWD, userInfo.getIsRemeberPwd());
		int count=database.update(TABLE_NAME, cv, where, whereValue);
		 database.close();
		return count;
		
	}	
	
	public int updateAuto(MobileAccount userInfo) {
        database=this.getWritableDatabase();    
		String where=FIELD_USERNAME+"=?";
		String[] whereValue={userInfo.getUser_name()};
		ContentValues cv=new ContentValues();
		// Changes only the auto-login flag.
		cv.put(FIELD_ISAUTOLOGIN, userInfo.getIsAutoLogin());
		int count=database.update(TABLE_NAME, cv, where, whereValue);
		 database.close();
		return count;
		
	}


		
	public void deleteAllRecond() {
		database=this.getWritableDatabase();
		// Removes every saved account.
		String sql="delete from "+TABLE_NAME;
		database.execSQL(sql);
		sql="select * from "+TABLE_NAME;
		database.execSQL(sql);
		// Resetting the sequence restarts _id numbering at 1 for the next insert after the table
		// is emptied.
		sql="update sqlite_sequence set seq=0 where name=?"; 
		database.execSQL(sql, new Object[]{TABLE_NAME});	
		database.close();		
		
	}

}
