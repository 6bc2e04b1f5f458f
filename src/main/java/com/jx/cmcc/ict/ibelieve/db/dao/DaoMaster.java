package com.jx.cmcc.ict.ibelieve.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/**
	 * BaseOpenHelper passes this to SQLiteOpenHelper. Raising it sends existing databases through
	 * onUpgrade.
	 */
	public static final int SCHEMA_VERSION = 7;

	/** Creates the tables of all registered DAOs. */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists set to true, tables that already exist are left as they are.
		LifeAccountDao.createTable(db, ifNotExists);
		GoldStealTargetDao.createTable(db, ifNotExists);
		FlowExceedMsgDao.createTable(db, ifNotExists);
		LifeModuleDao.createTable(db, ifNotExists);
		RedPointDao.createTable(db, ifNotExists);
		McDirItemDao.createTable(db, ifNotExists);
		McInfoItemDao.createTable(db, ifNotExists);
		ImContactItemDao.createTable(db, ifNotExists);
	}

	/** The helper the managers open "ibelieve_db" with. */
	public static class DevOpenHelper extends UpgradeOpenHelper {
		public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Every DAO registered here needs a matching config lookup in DaoSession. A DAO missing
		// from daoConfigMap makes that lookup throw.
		registerDaoClass(LifeAccountDao.class);
		registerDaoClass(GoldStealTargetDao.class);
		registerDaoClass(FlowExceedMsgDao.class);
		registerDaoClass(LifeModuleDao.class);
		registerDaoClass(RedPointDao.class);
		registerDaoClass(McDirItemDao.class);
		registerDaoClass(McInfoItemDao.class);
		registerDaoClass(ImContactItemDao.class);
	}

	@Override
	public DaoSession newSession() {
		// The default session uses the Session identity scope.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}
}
