/*
 * Stores, looks up and deletes LifeAccount rows through greenDAO in the SQLite file "ibelieve_db".
 * Each data method first calls openReadableDb or openWritableDb, which fetch the database from the
 * shared DevOpenHelper and put a fresh DaoMaster and DaoSession into the instance fields. It then
 * runs one DAO operation and clears the session's identity scope. Exceptions are caught and
 * printed, so callers get null, false or no effect instead of an exception. The data methods and
 * closeDbConnections are synchronized on this object; getInstance is not.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccountDao;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LifeAccountDBManagerImpl implements LifeAccountDBManager {

	private static final String TAG = LifeAccountDBManagerImpl.class
			.getCanonicalName();

	/**
	 * Lazily created shared object; closeDbConnections resets it to null so that the next
	 * getInstance call builds a new object with a new open helper.
	 */
	private static LifeAccountDBManagerImpl instance = null;

	private Context context;

	private DaoMaster.DevOpenHelper devOpenHelper = null;

	/**
	 * Every open call overwrites these three fields, so they hold only the most recently opened
	 * database and session.
	 */
	private SQLiteDatabase database = null;
	private DaoMaster daoMaster = null;
	private DaoSession daoSession = null;

	public LifeAccountDBManagerImpl(Context context) {
		this.context = context;
		devOpenHelper = new DaoMaster.DevOpenHelper(this.context, "ibelieve_db",
				null);
    }

	/**
	 * Once the object exists, the passed context is ignored and the cached object is returned.
	 * After closeDbConnections the old object's open helper is null, so callers must fetch a new
	 * object through this method before using the manager again.
	 */
	public static LifeAccountDBManagerImpl getInstance(Context context) {
		if (instance == null)
			instance = new LifeAccountDBManagerImpl(context);
		return instance;
	}

	/**
	 * The readable and writable variants differ only in the helper call; both replace all three
	 * connection fields on every call.
	 */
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
	public synchronized void closeDbConnections() {
		// The session's identity scope is emptied before the reference is dropped.
		if (daoSession != null) {
			daoSession.clear();
			daoSession = null;
		}

		if (database != null) {
			// The database is closed only when the current thread holds its lock; otherwise it
			// stays open and only the helper is closed below.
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
	public synchronized void insertLifeAccount(LifeAccount user) {
		// A null account returns at once, without opening the database.
		if (user == null) {
			return;
		}
		try {
		openWritableDb();
		LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
		// If insert fails, for example on a key that already exists, the exception goes to the
		// catch below and the log line is skipped.
		lifeAccountDao.insert(user);
		Log.d(TAG, "Inserted lifeAccount: " + user.getName() + "(" + user.getAccount()
				+ ") to the schema.");
		daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public synchronized void insertOrReplaceLifeAccount(LifeAccount lifeAccount){
		if(lifeAccount==null){
			return;
		}
		try{
			openWritableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			// Overwrites any stored row with the same key instead of failing on it.
			lifeAccountDao.insertOrReplace(lifeAccount);
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public synchronized List<LifeAccount> listLifeAccounts() {
		// Stays null, rather than becoming an empty list, if opening or loading throws.
		List<LifeAccount> lifeAccounts=null;
		try{
			openReadableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			lifeAccounts = lifeAccountDao.loadAll();
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

		return lifeAccounts;
	}

	@Override
	public synchronized void updateLifeAccount(LifeAccount user) {
		if (user == null) {
			return;
		}
		try{
			openWritableDb();
			LifeAccountDao userDao = daoSession.getLifeAccountDao();
			// The row is matched by the entity's key; the log line after it runs only if update
			// did not throw.
			userDao.update(user);
			Log.d(TAG, "Updated user: " + user.getName() + "(" + user.getAccount()
					+ ") from the schema.");
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void deleteLifeAccountByAccount(String account) {
		try{
			openWritableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder().where(
					LifeAccountDao.Properties.Account.eq(account));
			// Every row whose Account equals the argument is loaded and then deleted one by one.
			// The logged count is the number of matches, for example 0 when nothing matched.
			List<LifeAccount> lifeAccountToDelete = qb.list();
			for (LifeAccount lifeAccount : lifeAccountToDelete) {
				lifeAccountDao.delete(lifeAccount); // delete the matched
													// lifeAccounts one by
													// one
			}
			daoSession.clear();
			Log.d(TAG, lifeAccountToDelete.size()
					+ " entry. Deleted user: " + account + " from the schema.");
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void deleteLifeAccounts() {
		try{
			openWritableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			lifeAccountDao.deleteAll(); // delete all objects in
											// lifeAccounts table
			daoSession.clear();
			Log.d(TAG, "Delete all lifeAccounts from the schema.");
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public synchronized LifeAccount listLifeAccountsByAccount(String account) {
		LifeAccount lifeAccount=null;
		try{
			openReadableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder()
					.where(LifeAccountDao.Properties.Account.eq(account));
			// When no row matches, get(0) throws IndexOutOfBoundsException, the catch handles it,
			// and null is returned. When several rows match, only the first in the list is
			// returned.
			lifeAccount = qb.list().get(0);
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return lifeAccount;
	}

	@Override
	public synchronized List<LifeAccount> listLifeAccountsByCity(String city) {
		List<LifeAccount> lifeAccounts=null;
		try{
			openReadableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder()
					.where(LifeAccountDao.Properties.City.eq(city));
			// Returns every row whose City equals the argument, or null if the query throws.
			lifeAccounts = qb.list();
			daoSession.clear();
		}catch(Exception e){
			e.printStackTrace();
		}

		return lifeAccounts;
	}

	@Override
	public synchronized boolean isLifeAccountExist(String account) {
		boolean isExit = false;
		try{
			openReadableDb();
			LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
			QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder()
					.where(LifeAccountDao.Properties.Account.eq(account));
			List<LifeAccount> lifeAccounts = qb.list();
			// Each matched row's account is checked again in Java with equals. The first exact
			// match sets the result and ends the loop; an empty result leaves it false.
			for (int i = 0; i < lifeAccounts.size(); i++) {
				if (account.equals(lifeAccounts.get(i).getAccount())) {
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
