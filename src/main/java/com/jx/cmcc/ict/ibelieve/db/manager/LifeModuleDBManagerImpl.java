/*
 * Persists LifeModule rows through greenDAO in the same "ibelieve_db" file. Each call reopens the
 * database through openReadableDb or openWritableDb, which replace the database, DaoMaster and
 * DaoSession fields. It then performs one query or write and catches any exception. Queries return
 * null on failure and the boolean checks return false. None of its methods are synchronized,
 * unlike those of the account manager.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModuleDao;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LifeModuleDBManagerImpl implements LifeModuleDBManager {

	private static final String TAG = LifeModuleDBManagerImpl.class
			.getCanonicalName();

	/**
	 * Lazily created shared object; closeDbConnections sets it back to null so that the next
	 * getInstance call builds a new one.
	 */
	private static LifeModuleDBManagerImpl instance = null;

	private Context context;

	private DaoMaster.DevOpenHelper devOpenHelper = null;

	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;

	public LifeModuleDBManagerImpl(Context context) {
		this.context = context;
		devOpenHelper = new DaoMaster.DevOpenHelper(this.context, "ibelieve_db",
				null);
    }

	/**
	 * Returns the cached object and ignores the context once one exists. After closeDbConnections
	 * a new object must be fetched here, because the old one's open helper is null.
	 */
	public static LifeModuleDBManagerImpl getInstance(Context context) {
		if (instance == null)
			instance = new LifeModuleDBManagerImpl(context);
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
			// Closes the database only when the current thread holds its lock; the helper below is
			// closed in every case.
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
	public void insertModule(LifeModule module) {
		if (module == null) {
			return;
		}
		try {
		openWritableDb();
		LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
		// A failing insert, such as one on an existing key, is caught below and writes nothing.
		lifeModuleDao.insert(module);
		daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void insertOrReplaceModule(LifeModule module){
		if (module == null) {
			return;
		}
		try {
		openWritableDb();
		LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
		// Overwrites a stored row with the same key instead of failing on it.
		lifeModuleDao.insertOrReplace(module);
		daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public List<LifeModule> listAllModules() {
		// Stays null if the query throws, so callers must check for null as well as for an empty
		// list.
		List<LifeModule> modules=null;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			modules = lifeModuleDao.loadAll();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}

		return modules;
	}
	
	@Override
	public List<LifeModule> listAllModulesOrderByASC() {
		List<LifeModule> modules=null;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.orderAsc(LifeModuleDao.Properties.Order);
			modules = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}

		return modules;
	}

	@Override
	public List<LifeModule> listAllModulesOrderByASC(String isDesktop) {
		List<LifeModule> modules=null;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.orderAsc(LifeModuleDao.Properties.Order).where(LifeModuleDao.Properties.IsDesktop.eq(isDesktop));
			modules = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}

		return modules;
	}

	@Override
	public List<LifeModule> listModuleByType(String type) {
		List<LifeModule> modules=null;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.where(LifeModuleDao.Properties.Type.eq(type));
			modules = qb.list();
			daoSession.clear();
		} catch(Exception e){
			e.printStackTrace();
		}
		
		return modules;
	}

	@Override
	public void updateModule(LifeModule module) {
		// Delegates to insertOrReplaceModule. An update of a module not yet stored therefore
		// inserts it, and a null module is ignored.
		insertOrReplaceModule(module);

	}

	@Override
	public void deleteModule(String module_id) {
		try{
			openWritableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder().where(
					LifeModuleDao.Properties.Moduleid.eq(module_id));
			// Every row with this Moduleid is loaded and then deleted one at a time; no match
			// deletes nothing.
			List<LifeModule> moduleToDelete = qb.list();
			for (LifeModule module : moduleToDelete) {
				lifeModuleDao.delete(module); // delete the matched
													// module one by
													// one
			}
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void deleteAllModules() {
		try{
			openWritableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			lifeModuleDao.deleteAll();
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public boolean isModuleExist(String module_id) {
		boolean isExit = false;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.where(LifeModuleDao.Properties.Moduleid.eq(module_id));
			List<LifeModule> modules = qb.list();
			// True when at least one row has the module id; a query that throws leaves the result
			// false.
			if(modules !=null && modules.size() > 0){
				isExit = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return isExit;
	}

	@Override
	public LifeModule getModuleById(String module_id) {
		List<LifeModule> modules = null;
		
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.where(LifeModuleDao.Properties.Moduleid.eq(module_id));
			modules = qb.list();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// Returns the first matching row, or null when nothing matched or the query threw.
		return (modules!=null && modules.size()>0) ? modules.get(0) : null;
	}

	@Override
	public boolean hasNewModule() {
		boolean has = false;
		try{
			openReadableDb();
			LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
			QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder()
					.where(LifeModuleDao.Properties.IsNew.eq("1"), LifeModuleDao.Properties.IsDesktop.eq("1"));
			List<LifeModule> modules = qb.list();
			if(modules !=null && modules.size() > 0){
				has = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return has;
	}

}
