/*
 * Keeps McDirItem rows in the greenDAO file "ibelieve_db" with the same per-call pattern as the
 * other managers. openReadableDb or openWritableDb rebuilds the database, DaoMaster and DaoSession
 * fields, then one query or write follows, and exceptions are caught and printed.
 * insertOrReplaceMcDirItem also calls listMcDirItemsById, so whether a replace happens depends on
 * the stored item's read state. None of the methods are synchronized.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.McDirItem;
import com.jx.cmcc.ict.ibelieve.db.dao.McDirItemDao;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class McDirItemDBManagerImpl implements McDirItemDBManager {

	private static final String TAG = McDirItemDBManagerImpl.class
			.getCanonicalName();

	/**
	 * Lazily created shared object; closeDbConnections clears it so that the next getInstance call
	 * builds a new one.
	 */
	private static McDirItemDBManagerImpl instance = null;

	private Context context;

	private DaoMaster.DevOpenHelper devOpenHelper = null;

	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;

	public McDirItemDBManagerImpl(Context context) {
		this.context = context;
		devOpenHelper = new DaoMaster.DevOpenHelper(this.context, "ibelieve_db",
				null);
    }

	/**
	 * Returns the cached object regardless of the context passed. After closeDbConnections, fetch
	 * a new object here, because the old one's open helper is null.
	 */
	public static McDirItemDBManagerImpl getInstance(Context context) {
		if (instance == null)
			instance = new McDirItemDBManagerImpl(context);
		return instance;
	}

	public void openReadableDb() throws SQLiteException {
		database = devOpenHelper.getReadableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	public void openWritableDb() throws SQLiteException {
		database = devOpenHelper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	@Override
	public void closeDbConnections() {
		if (daoSession != null) {
			daoSession.clear();
			daoSession = null;
		}

		if (database != null) {
			// Closes the database only when the current thread holds its lock; the helper is
			// closed either way.
			if (database.isDbLockedByCurrentThread()) {
				database.close();
			}
		}

		if (devOpenHelper != null) {
			devOpenHelper.close();
			devOpenHelper = null;
		}

		if (instance != null)
			instance = null;
	}

	@Override
	public void insertMcDirItem(McDirItem msg) {
		if (msg == null) {
			return;
		}
		try {
		openWritableDb();
		McDirItemDao msgDao = daoSession.getMcDirItemDao();
		// A failing insert, such as one on an existing key, lands in the catch and stores nothing.
		msgDao.insert(msg);
		daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void insertOrReplaceMcDirItem(McDirItem msg){
		try {
			// A null item skips all work, so no database is opened for it.
			if (msg != null) {
				openWritableDb();
				McDirItemDao msgDao = daoSession.getMcDirItemDao();
				
				// an existing item that has already been read is kept as it is
				McDirItem msgExisted = listMcDirItemsById(msg.getDirId());
				// Example: with no stored item the new one is inserted; a stored item with IsRead
				// false is replaced; a stored item with IsRead true stays unchanged and the new
				// data is dropped.
				if(msgExisted==null){
					msgDao.insertOrReplace(msg);
				}else{
					if(!msgExisted.getIsRead()){
						msgDao.insertOrReplace(msg);
					}
				}
				
				daoSession.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public List<McDirItem> listMacDirItems() {
		// Stays null if the query throws.
		List<McDirItem> items=null;
		try{
			openReadableDb();
			McDirItemDao mcDirItemDao = daoSession.getMcDirItemDao();
			items = mcDirItemDao.loadAll();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}

		return items;
	}
	
	@Override
	public McDirItem listMcDirItemsById(String id) {
		List<McDirItem> mcDirItems=null;
		
		try{
			openReadableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder()
					.where(McDirItemDao.Properties.DirId.eq(id));
			mcDirItems = qb.list();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// Returns the first row with this DirId, or null when nothing matched or the query threw.
		// insertOrReplaceMcDirItem relies on the null case to decide to insert.
		return (mcDirItems!=null && mcDirItems.size()>0) ? mcDirItems.get(0) : null;
	}

	@Override
	public List<McDirItem> listMcDirItemsByTimeAndClickState(String time, boolean clickState) {
		List<McDirItem> msgs=null;
		try{
			openReadableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder();
			// Matches only items at exactly this timestamp whose IsRead equals clickState.
			qb.where(qb.and(McDirItemDao.Properties.TimeStramp.eq(time), McDirItemDao.Properties.IsRead.eq(clickState)));
			msgs = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return msgs;
	}
	
	@Override
	public List<McDirItem> listMcDirItemsOrderByClickState(boolean clickState) {
		List<McDirItem> msgs=null;
		try{
			openReadableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			// Selects items whose IsRead equals clickState. The query applies no sort
			// order.
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder()
					.where(McDirItemDao.Properties.IsRead.eq(clickState));
			msgs = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}
		return msgs;
	}

	@Override
	public List<McDirItem> listMcDirItemsByParentDirId(String parent_dirid) {
		List<McDirItem> msgs=null;
		
		try{
			openReadableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder()
					.where(McDirItemDao.Properties.ParentDirId.eq(parent_dirid));
			// Child rows whose ParentDirId equals the argument; null if the query throws.
			msgs = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}
		return msgs;
	}
	
	@Override
	public void updateMcDirItem(McDirItem msg) {
		if (msg == null) {
			return;
		}
		try{
			openWritableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			// Matches the stored row by the entity's key; a failure is caught and nothing changes.
			msgDao.update(msg);
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	@Override
	public void deleteMcDirItems() {
		try{
			openWritableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			msgDao.deleteAll();
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void deleteMcDirItemById(String id) {
		try{
			openWritableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder();
			qb.where(McDirItemDao.Properties.DirId.eq(id));
			// Every row with this DirId is loaded and then deleted one at a time; no match deletes
			// nothing.
			List<McDirItem> msgToDelete = qb.list();
			for (McDirItem msg : msgToDelete) {
				msgDao.delete(msg); 
			}
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public boolean isDirIdExist(String dir_id) {
		boolean isExit = false;
		try{
			openReadableDb();
			McDirItemDao msgDao = daoSession.getMcDirItemDao();
			QueryBuilder<McDirItem> qb = msgDao.queryBuilder();
			qb.where(McDirItemDao.Properties.DirId.eq(dir_id));
			List<McDirItem> mcDirItems = qb.list();
			// Each returned row's DirId is compared again in Java with equals. The first exact
			// match sets the result and ends the loop; no rows leaves it false.
			for(int i = 0 ; i< mcDirItems.size() ; i++){
				if(dir_id.equals(mcDirItems.get(i).getDirId())){
					isExit = true;
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isExit;
	}

}
