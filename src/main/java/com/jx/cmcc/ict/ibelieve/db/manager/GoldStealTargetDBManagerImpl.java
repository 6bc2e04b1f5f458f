/*
 * Stores gold-steal targets in the shared app database through greenDAO, behind one lazily created
 * instance. Each operation opens the database (writable to change it, readable to query), wraps it
 * in a new DaoMaster and DaoSession, and runs one DAO call. It then clears the session's entity
 * cache. Exceptions are caught and printed, so writes fail quietly, lookups return null, and the
 * existence check returns false. closeDbConnections releases the session, database and helper and
 * drops the static instance, so the next getInstance builds a new manager.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster.DevOpenHelper;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTarget;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTargetDao;
import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTargetDao.Properties;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 抢金币目标人物数据接口实现类
 * @ClassName: GoldStealTargetDBManagerImpl
 */
public class GoldStealTargetDBManagerImpl implements GoldStealTargetDBManager {
	private static final String tag = GoldStealTargetDBManagerImpl.class.getCanonicalName();

	/**
	 * Instance returned by getInstance until closeDbConnections resets it to null.
	 */
	private static GoldStealTargetDBManagerImpl instance = null;
	private Context context = null;

	private DevOpenHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;

	/**
	 * 构造方法
	 * @param context	上下文
	 */
	public GoldStealTargetDBManagerImpl(Context context) {
		this.context = context;
		dbHelper = new DevOpenHelper(this.context, DBContant.DB_NAME, null);
	}

	/**
	 * 获取GoldStealTargetDBManagerImpl实例
	 * @param context	上下文
	 * @return
	 */
	public static GoldStealTargetDBManagerImpl getInstance(Context context) {
		// Only the first caller's context is used; later contexts are ignored while an instance
		// exists.
		if (instance == null) {
			instance = new GoldStealTargetDBManagerImpl(context);
		}

		return instance;
	}

	/**
	 * 判断创建daoSession对象
	 * @throws SQLiteException
	 */
	public void openReadableDb() throws SQLiteException {
		// Each call creates a new DaoMaster and session, but the helper reuses its already open
		// database if there is one.
		database = dbHelper.getReadableDatabase();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	/**
	 * 判断创建daoSession对象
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

		// The database is closed only if the current thread holds its lock; the helper's close
		// below handles the rest.
		if (database != null && database.isDbLockedByCurrentThread()) {
			database.close();
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}

		// With the static field cleared, a later getInstance creates a new manager with a new
		// helper.
		if (instance != null) {
			instance = null;
		}
	}

	/** 插入抢金币目标人物数据 */
	@Override
	public void insertTarget(GoldStealTarget target) {
		if (target != null) {
			try {
				openWritableDb();
				GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
				goldStealTargetDao.insert(target);
				// Clearing the session keeps the inserted object out of its cache, so later reads
				// come from the database.
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 插入或者替换抢金币目标人物数据 */
	@Override
	public void insertOrReplaceTarget(GoldStealTarget target) {
		if (target != null) {
			try {
				openWritableDb();
				GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
				// Replaces any stored row with the same key, so repeated saves of one target never
				// produce duplicates.
				goldStealTargetDao.insertOrReplace(target);
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/** 查询所有抢金币目标人物数据 */
	@Override
	public List<GoldStealTarget> listAllTargets() {
		List<GoldStealTarget> goldStealTargets = null;
		try {
			openReadableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			// Returns every target with no ordering applied.
			goldStealTargets = goldStealTargetDao.loadAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return goldStealTargets;
	}
	
	/** 查询所有抢金币目标人物数据 */
	@Override
	public List<GoldStealTarget> listAllTargetsOrderByGetedFlowDesc() {
		List<GoldStealTarget> goldStealTargets = null;
		try {
			openReadableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			// Largest Geted_flow first: targets holding 30, 5 and 12 come back as 30, 12, 5.
			QueryBuilder<GoldStealTarget> queryBuilder = goldStealTargetDao.queryBuilder().orderDesc(Properties.Geted_flow);
			goldStealTargets = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return goldStealTargets;
	}
	
	/** 查询已经抢到的流量降序的游标 */
	@Override
	public CloseableListIterator<GoldStealTarget> getIteratorByGetedFlowDesc() {
		CloseableListIterator<GoldStealTarget> iterator = null;
		try {
			openReadableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			QueryBuilder<GoldStealTarget> queryBuilder = goldStealTargetDao.queryBuilder().orderDesc(Properties.Geted_flow);
			// Returns a CloseableListIterator over the same descending order instead of a list,
			// and the caller must close it. The result is null if opening or querying fails.
			iterator = queryBuilder.listIterator();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iterator;
	}

	/** 根据抢金币目标人物的id查询该目标人物数据 */
	@Override
	public GoldStealTarget listTargetById(int contact_id) {
		GoldStealTarget goldStealTarget = null;

		try {
			openReadableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			QueryBuilder<GoldStealTarget> queryBuilder = goldStealTargetDao.queryBuilder().where(Properties.Contact_id.eq(contact_id));
			// get(0) throws when no row matches, and the catch turns that into a null result. When
			// several rows share the contact_id, only the first returned is used.
			goldStealTarget = queryBuilder.list().get(0);
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return goldStealTarget;
	}

	/** 更新抢金币目标人物数据 */
	@Override
	public void updateTarget(GoldStealTarget target) {
		// Update is an insert-or-replace, so a target not yet stored gets inserted.
		insertOrReplaceTarget(target);
	}

	/** 根据联系人ID删除抢金币目标 */
	@Override
	public void deleteTarget(int contact_id) {
		try {
			openWritableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			QueryBuilder<GoldStealTarget> queryBuilder = goldStealTargetDao.queryBuilder();
			// Deletes every row with this contact_id, and a contact_id with no rows leaves the
			// table unchanged.
			queryBuilder.where(Properties.Contact_id.eq(contact_id));
			List<GoldStealTarget> targetsToDelete = queryBuilder.list();
			for (GoldStealTarget target : targetsToDelete) {
				goldStealTargetDao.delete(target);
			}
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 删除全部抢金币目标 */
	@Override
	public void deleteAllTargets() {
		try {
			openWritableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			// Clears the whole target table.
			goldStealTargetDao.deleteAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 判断抢金币目标人物数据是否存在 */
	@Override
	public boolean isTargetExist(int contact_id) {
		boolean isTargetExist = false;
		try {
			openReadableDb();
			GoldStealTargetDao goldStealTargetDao = daoSession.getGoldStealTargetDao();
			QueryBuilder<GoldStealTarget> queryBuilder = goldStealTargetDao.queryBuilder().where(Properties.Contact_id.eq(contact_id));
			List<GoldStealTarget> goldStealTargets = queryBuilder.list();
			// The loop rechecks contact_id on rows the query already filtered by it, so any
			// returned row gives true.
			for (int i = 0; i < goldStealTargets.size(); i++) {
				if (contact_id == goldStealTargets.get(i).getContact_id()) {
					isTargetExist = true;
					return isTargetExist;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// False covers both no matching row and a failed query, so the caller cannot tell them
		// apart.
		return isTargetExist;
	}

}
