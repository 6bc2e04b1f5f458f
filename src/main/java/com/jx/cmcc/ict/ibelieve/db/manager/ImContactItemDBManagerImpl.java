/*
 * Stores contact-list items in the shared app database through greenDAO, behind one lazily created
 * instance. Each operation opens the database (writable to change it, readable to query) and wraps
 * it in a new DaoMaster and DaoSession. It makes one DAO call, and most operations then clear the
 * session cache. Exceptions are caught and printed, so callers see null, an empty result or false
 * instead of an error. closeDbConnections releases everything and drops the static instance, so
 * the next getInstance builds a new manager.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster.DevOpenHelper;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.ImContactItem;
import com.jx.cmcc.ict.ibelieve.db.dao.ImContactItemDao;
import com.jx.cmcc.ict.ibelieve.db.dao.ImContactItemDao.Properties;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 通信录条目数据库操作实现类
 * @ClassName: ImContactItemDBManagerImpl
 */
public class ImContactItemDBManagerImpl implements ImContactItemDBManager {
	private static final String tag = ImContactItemDBManagerImpl.class.getCanonicalName();

	/**
	 * Set by the first getInstance call and reset by closeDbConnections.
	 */
	private static ImContactItemDBManagerImpl instance = null;
	private Context context = null;

	private DevOpenHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;

	/**
	 * 构造函数
	 * @param context
	 */
	public ImContactItemDBManagerImpl(Context context) {
		this.context = context;
		dbHelper = new DevOpenHelper(this.context, DBContant.DB_NAME, null);
	}

	/**
	 * 获取ImContactItemDBManagerImpl单例
	 * @param context
	 * @return
	 */
	public static ImContactItemDBManagerImpl getInstance(Context context) {
		// A context given after the instance exists has no effect.
		if (instance == null) {
			instance = new ImContactItemDBManagerImpl(context);
		}

		return instance;
	}

	/**
	 * 打开读取的数据库 daosession
	 * @throws SQLiteException
	 */
	public void openReadableDb() throws SQLiteException {
		// Each call creates a new DaoMaster and session, while the helper returns its already open
		// database when there is one.
		database = dbHelper.getReadableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	/**
	 * 打开写入的数据库 daosession
	 * @throws SQLiteException
	 */
	public void openWritableDb() throws SQLiteException {
		database = dbHelper.getWritableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	/** 关闭数据库连接 */
	@Override
	public void closeDbConnections() {
		if (daoSession != null) {
			daoSession.clear();
			daoSession = null;
		}

		// Closes the database only when the current thread holds its lock.
		if (database != null && database.isDbLockedByCurrentThread()) {
			database.close();
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}

		// Clearing the field makes a later getInstance create a new manager rather than return
		// this closed one.
		if (instance != null) {
			instance = null;
		}
	}

	/** 插入用户ImContactItem */
	@Override
	public void insertImContactItem(ImContactItem imContactItem) {
		if (imContactItem != null) {
			try {
				openWritableDb();
				ImContactItemDao imContactItemDao = daoSession.getImContactItemDao();
				imContactItemDao.insert(imContactItem);
				// Clearing the session drops the cached entity, so the next read loads from the
				// database.
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 插入或者替换用户ImContactItem */
	@Override
	public void insertOrReplaceImContactItem(ImContactItem imContactItem) {
		if (imContactItem != null) {
			try {
				openWritableDb();
				ImContactItemDao imContactItemDao = daoSession.getImContactItemDao();
				// An item with a key already stored overwrites that row; otherwise a new row is
				// inserted.
				imContactItemDao.insertOrReplace(imContactItem);
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/** 查询所有ImContactItem */
	@Override
	public List<ImContactItem> getAllImContatcItems() {
		List<ImContactItem> items = null;
		try {
			openReadableDb();
			ImContactItemDao imContactItemDao = daoSession.getImContactItemDao();
			// Returns all items with no ordering.
			items = imContactItemDao.loadAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	/** 根据号码查询ImContactItem */
	@Override
	public ImContactItem getImContactItemByTelephone(String telephone) {
		List<ImContactItem> ImContactItems = null;

		try {
			openReadableDb();
			ImContactItemDao dao = daoSession.getImContactItemDao();
			// Matches the phone number exactly.
			QueryBuilder<ImContactItem> queryBuilder = dao.queryBuilder().where(Properties.PhoneNumber.eq(telephone));
			
			ImContactItems = queryBuilder.list();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the first match, or null. Null also covers a failed query, so a missing item and
		// an error look the same to the caller.
		return ImContactItems != null && ImContactItems.size() > 0 ? ImContactItems.get(0) : null;
	}

	/** 按添加状态查询通信录条目 */
	@Override
	public List<ImContactItem> listImContactItemsOrderByClickState(boolean isAdded) {
		List<ImContactItem> items = null;
		try {
			openReadableDb();
			ImContactItemDao dao = daoSession.getImContactItemDao();
			// Only filters by the IsAdded flag; no ordering is added, so rows come back in storage
			// order.
			QueryBuilder<ImContactItem> queryBuilder = dao.queryBuilder().where(Properties.IsAdded.eq(isAdded));
			items = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/** 更新用户ImContactItem */
	@Override
	public void updateImContactItem(ImContactItem imContactItem) {
		if (imContactItem != null) {
			try {
				openWritableDb();
				ImContactItemDao dao = daoSession.getImContactItemDao();
				// Overwrites the stored row with this entity's key. Unlike insertOrReplace, it
				// does not add a row that is missing.
				dao.update(imContactItem);
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 删除全部用户ImContactItem */
	@Override
	public void deleteImContactItems() {
		try {
			openWritableDb();
			ImContactItemDao dao = daoSession.getImContactItemDao();
			// Empties the whole contact-item table.
			dao.deleteAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据号码删除 ImContactItem
	 * @param telephone
	 */
	@Override
	public void deleteImContactItemByTelephone(String telephone){
		try {
			openWritableDb();
			ImContactItemDao dao = daoSession.getImContactItemDao();
			QueryBuilder<ImContactItem> queryBuilder = dao.queryBuilder();

			// Every row with this number is loaded and deleted one by one, so duplicates of one
			// number all go.
			queryBuilder.where(Properties.PhoneNumber.eq(telephone));
			List<ImContactItem> itemsToDelete = queryBuilder.list();
			for(ImContactItem item:itemsToDelete){
				dao.delete(item);
			}
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查找某号码的 ImContactItem是否存在
	 */
	@Override
	public boolean isItemIdExist(String telephone){
		boolean exist = false;
		try {
			openReadableDb();
			ImContactItemDao dao = daoSession.getImContactItemDao();
			QueryBuilder<ImContactItem> queryBuilder = dao.queryBuilder();

			queryBuilder.where(Properties.PhoneNumber.eq(telephone));
			List<ImContactItem> ImContactItems = queryBuilder.list();
			// Rechecks each row's number against the filtered query, so any row returned gives
			// true. No match or a failed query leaves false.
			for(int i=0;i<ImContactItems.size();i++){
				if (telephone.equals(ImContactItems.get(i).getPhoneNumber())) {
					exist = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return exist;
	}
}
