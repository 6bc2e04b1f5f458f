/*
 * Stores flow-exceed notice messages in the shared app database through greenDAO, behind one
 * lazily created instance. Every operation opens the database itself (writable for inserts and
 * deletes, readable for queries), wraps it in a new DaoMaster and DaoSession, and runs one DAO
 * call. It then clears the session, so no entity stays cached between calls. Failures are caught
 * and printed, so writes end quietly and queries return null instead of throwing.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster.DevOpenHelper;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsg;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsgDao;
import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsgDao.Properties;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 流量超标信息数据库操作实现类
 * @ClassName: FlowExceedMsgDBManagerImpl
 */
public class FlowExceedMsgDBManagerImpl implements FlowExceedMsgDBManager {
	private static final String tag = FlowExceedMsgDBManagerImpl.class.getCanonicalName();
	
	/**
	 * Shared instance handed out by getInstance; closeDbConnections sets it back to null.
	 */
	private static FlowExceedMsgDBManagerImpl instance = null;
	private Context context = null;
	
	/**
	 * Opens the database named by DBContant.DB_NAME; closeDbConnections nulls it, after which only
	 * a new instance can reach the database.
	 */
	private DevOpenHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;
	
	/**
	 * 构造方法
	 * @param context	上下文
	 */
	public FlowExceedMsgDBManagerImpl(Context context) {
		this.context = context;
		dbHelper = new DevOpenHelper(this.context, DBContant.DB_NAME, null);
	}
	
	/**
	 * 获取FlowExceedMsgDBManagerImpl实例
	 * @param context	上下文
	 * @return
	 */
	public static FlowExceedMsgDBManagerImpl getInstance(Context context){
		// Once an instance exists, the context passed on later calls is ignored.
		if (instance == null) {
			instance = new FlowExceedMsgDBManagerImpl(context);
		}
		
		return instance;
	}
	
	/**
	 * 判断创建daoSession对象
	 * @throws SQLiteException
	 */
	public void openReadableDb() throws SQLiteException {
		// The helper hands back its already open database if there is one, so repeated calls reuse
		// one connection but get a new DaoMaster and session each time.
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

		// The database is closed here only when the calling thread holds its lock; otherwise it is
		// left to the helper's close below.
		if (database != null && database.isDbLockedByCurrentThread()) {
			database.close();
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		
		// Clearing the static field makes the next getInstance build a new manager instead of
		// returning this one with a null helper.
		if(instance!=null){
			instance = null;
		}
	}

	/** 插入流量预警通知消息 */
	@Override
	public void insertFlowExceedMsg(FlowExceedMsg flowExceedMsg) {
		if(flowExceedMsg!=null){
			try {
				openWritableDb();
				FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
				flowExceedMsgDao.insert(flowExceedMsg);
				// Clearing after the write empties the session's identity cache, so a later read
				// loads rows from disk rather than this object.
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 插入或者替换流量预警通知消息 */
	@Override
	public void insertOrReplaceFlowExceedMsg(FlowExceedMsg flowExceedMsg) {
		if(flowExceedMsg!=null){
			try {
				openWritableDb();
				FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
				// Inserts a new row or overwrites the row with the same key, so saving one object
				// twice leaves a single row.
				flowExceedMsgDao.insertOrReplace(flowExceedMsg);
				daoSession.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/** 查询所有流量预警通知消息 */
	@Override
	public List<FlowExceedMsg> listFlowExceedMsgs(String cellphone) {
		List<FlowExceedMsg> flowExceedMsgs = null;
		try {
			openReadableDb();
			FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
			// Filters by exact phone number with no ordering, so rows come back in whatever order
			// SQLite returns them.
			QueryBuilder<FlowExceedMsg> queryBuilder = flowExceedMsgDao.queryBuilder().where(Properties.Cellphone.eq(cellphone));
			flowExceedMsgs = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null when the query failed and an empty list when nothing matches, so callers must check
		// for both.
		return flowExceedMsgs;
	}

	/** 查询所有流量预警通知消息 */
	@Override
	public List<FlowExceedMsg> listFlowExceedMsgsOrderByTimeDesc(String cellphone) {
		List<FlowExceedMsg> flowExceedMsgs = null;
		try {
			openReadableDb();
			FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
			// Sorts by IsRead ascending first, then newest NoticeTime first within each group. For
			// example, rows (IsRead 0, time 5), (1, 7), (0, 9) come back as (0, 9), (0, 5), (1,
			// 7).
			QueryBuilder<FlowExceedMsg> queryBuilder = flowExceedMsgDao.queryBuilder().where(Properties.Cellphone.eq(cellphone)).orderAsc(Properties.IsRead).orderDesc(Properties.NoticeTime);
			flowExceedMsgs = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flowExceedMsgs;
	}
	
	/** 查询所有流量预警通知消息 */
	@Override
	public List<FlowExceedMsg> listFlowExceedMsgsOrderByTimeASC(String cellphone) {
		List<FlowExceedMsg> flowExceedMsgs = null;
		try {
			openReadableDb();
			FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
			// Groups by IsRead the same way, but puts the oldest NoticeTime first within each
			// group: the rows above come back as (0, 5), (0, 9), (1, 7).
			QueryBuilder<FlowExceedMsg> queryBuilder = flowExceedMsgDao.queryBuilder().where(Properties.Cellphone.eq(cellphone)).orderAsc(Properties.IsRead).orderAsc(Properties.NoticeTime);
			flowExceedMsgs = queryBuilder.list();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flowExceedMsgs;
	}

	/** 更新消息 */
	@Override
	public void updateFlowExceedMsg(FlowExceedMsg flowExceedMsg) {
		// Because update is an insert-or-replace, an object whose key is not yet stored is added
		// rather than ignored.
		insertOrReplaceFlowExceedMsg(flowExceedMsg);
	}

	/** 根据流量预警通知消息ID及号码删除某个流量预警通知消息 */
	@Override
	public void deleteFlowExceedMsgByIdAndCellphone(long id, String cellphone) {
		try {
			openWritableDb();
			FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
			QueryBuilder<FlowExceedMsg> queryBuilder = flowExceedMsgDao.queryBuilder();
			// Both the id and the phone number must match, so an id stored under another number
			// deletes nothing.
			queryBuilder.where(queryBuilder.and(Properties.Id.eq(id), Properties.Cellphone.eq(cellphone)));
			List<FlowExceedMsg> msgToDelete = queryBuilder.list();
			for (FlowExceedMsg msg : msgToDelete) {
				flowExceedMsgDao.delete(msg);
			}
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/** 删除全部流量预警通知消息 */
	@Override
	public void deleteFlowExceedMsgs() {
		try {
			openWritableDb();
			FlowExceedMsgDao flowExceedMsgDao = daoSession.getFlowExceedMsgDao();
			// Removes every row for every phone number, unlike the per-number queries above.
			flowExceedMsgDao.deleteAll();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
