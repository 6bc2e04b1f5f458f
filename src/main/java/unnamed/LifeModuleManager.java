/*
 * Stores and queries LifeModule rows in the ibelieve_db database through greenDAO. Every operation
 * opens a new readable or writable session, which replaces the db, daoMaster and daoSession
 * fields, and runs one query or write; most then clear the identity scopes. clear tears down the
 * session, database and helper, after which this object cannot open sessions again. Exceptions are
 * printed and swallowed, so failed reads give null, or false for hasEnabledModule.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeModuleDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LifeModuleManager implements LifeModuleRepository {
    private static final String TAG = LifeModuleManager.class.getCanonicalName();

    private Context context;
    private SQLiteDatabase db;
    private UpgradeOpenHelper helper;
    private LifeDaoMaster daoMaster;
    private LifeSession daoSession;

    private static LifeModuleManager instance = null;

    public LifeModuleManager(Context context) {
        this.context = context;
        helper = new UpgradeOpenHelper(this.context, "ibelieve_db", null);
    }
    public void openReadableSession() {
        db = helper.getReadableDatabase();
        daoMaster = new LifeDaoMaster(db);
        daoSession = daoMaster.createSession();
    }

    public void openWritableSession() {
        db = helper.getWritableDatabase();
        daoMaster = new LifeDaoMaster(db);
        daoSession = daoMaster.createSession();
    }

    /**
     * Each step checks its resource first, so a second call finds nothing to release.
     */
    @Override
    public void clear() {
        if(daoSession != null) {
            daoSession.clearIdentityScopes();
            daoSession = null;
        }


        if(db != null && db.isOpen()) {
            db.close();
        }

        if(helper != null) {
            helper.close();
            helper = null;
        }


        if(instance != null) {
            instance = null;
        }
    }

    /**
     * Uses insertOrReplace, so a module whose key already exists overwrites that row; a null
     * module is skipped.
     */
    @Override
	public void saveModule(LifeModule lifeModule) {
       try {

            if (lifeModule != null) {
                openWritableSession();
                LifeModuleDao moduleDao = daoSession.getLifeModuleDao();
                moduleDao.insertOrReplace(lifeModule);
                daoSession.clearIdentityScopes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    @Override
	public void insertModule(LifeModule lifeModule) {
       try {
            if (lifeModule != null) {
                openWritableSession();
                LifeModuleDao moduleDao = daoSession.getLifeModuleDao();
                moduleDao.insert(lifeModule);
                daoSession.clearIdentityScopes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public List<LifeModule> loadAll() {
        List<LifeModule> modules = null;
        try {
            openReadableSession();
            modules = daoSession.getLifeModuleDao().loadAll();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return modules;
	}
	@Override
	public List<LifeModule> listSorted() {
        List<LifeModule> modules = null;
        try {
            openReadableSession();
            // Ascending by the order property, so the smallest order value comes first.
            modules = daoSession.getLifeModuleDao().queryBuilder()
                    .orderAsc(LifeModuleDao.Properties.order).list();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modules;
	}

	@Override
	public List<LifeModule> findByStatus(String status) {
        List<LifeModule> modules = null;
        try {
            openReadableSession();
            // Keeps rows whose isDesktop equals the given text, for example "1", in ascending
            // order.
            modules = daoSession.getLifeModuleDao().queryBuilder()
                    .orderAsc(LifeModuleDao.Properties.order)
                    .where(LifeModuleDao.Properties.isDesktop.eq(status))
                    .list();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modules;
	}
	@Override
	public void addModule(LifeModule mesage) {
		// Takes the same path as saveModule, including its replace-on-conflict write.
		saveModule(mesage);
	}
	@Override
	public void deleteByAccount(String account) {
        try {
            openWritableSession();
            LifeModuleDao lifeModuleDao = daoSession.getLifeModuleDao();
            QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder();
            // The account argument is matched against moduleId, and every matching row is deleted
            // one at a time.
            qb.where(LifeModuleDao.Properties.moduleId.eq(account));
            List<LifeModule> modules = qb.list();

            for(LifeModule module : modules){
                lifeModuleDao.delete(module);
            }

            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public LifeModule findFirstByAccount(String account) {
        List<LifeModule> lifeModules = null;
        try {
            openReadableSession();
            LifeModuleDao  lifeModuleDao= daoSession.getLifeModuleDao();
            QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder();
            qb.where(LifeModuleDao.Properties.moduleId.eq(account));
            lifeModules = qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first match in query order, or null when nothing matched or the query threw.
        return lifeModules!=null && lifeModules.size()>0 ? lifeModules.get(0) : null;
	}
	@Override
	public boolean hasEnabledModule() {
		try {
            openReadableSession();
            LifeModuleDao  lifeModuleDao= daoSession.getLifeModuleDao();
            QueryBuilder<LifeModule> qb = lifeModuleDao.queryBuilder();
            // Both flags must be the text "1"; a module with isNew "1" but isDesktop "0" does not
            // count.
            qb.where(qb.and(LifeModuleDao.Properties.isNew.eq("1"),LifeModuleDao.Properties.isDesktop.eq("1")));
            List<LifeModule> lifeModules = qb.list();
            return lifeModules!=null && lifeModules.size()>0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
	}
}
