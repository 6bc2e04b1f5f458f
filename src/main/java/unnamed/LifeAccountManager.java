/*
 * Keeps LifeAccount rows in the ibelieve_db database through greenDAO and offers a shared instance
 * through getInstance. Each operation opens a new readable or writable session, which replaces the
 * db, daoMaster and daoSession fields. It then runs one DAO call and clears the identity scopes.
 * clear closes everything and drops the shared instance. Exceptions are printed and swallowed, so
 * lookups return null or false on failure.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccountDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LifeAccountManager implements LifeAccountRepository {
    private static final String TAG = LifeAccountManager.class.getCanonicalName();

    private Context context;
    private SQLiteDatabase db;
    private UpgradeOpenHelper helper;
    private LifeDaoMaster daoMaster;
    private LifeSession daoSession;

    /**
     * Set by getInstance on first use and reset to null by clear, so the next getInstance call
     * builds a new manager.
     */
    private static LifeAccountManager instance = null;

    public static LifeAccountManager getInstance(Context context) {
        // The context of the first caller is the one kept; later calls return the same object
        // whatever context they pass.
        if(instance == null)
            instance = new LifeAccountManager(context);
        return instance;
    }

    public LifeAccountManager(Context context) {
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
     * Afterwards the helper is null, so this object cannot open sessions again and a new manager
     * must come from getInstance.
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
     * Uses insert rather than insertOrReplace, so a row that conflicts with an existing key throws
     * inside the try and is only printed. save, deleteByPhone, deleteAll and loadAll are
     * synchronized on this object; the two lookups are not.
     */
    @Override
	public synchronized void save(LifeAccount lifeAccount) {
       try {

            if (lifeAccount != null) {
                openWritableSession();
                LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
                lifeAccountDao.insert(lifeAccount);
                Log.d(TAG, "Inserted lifeAccount: " + lifeAccount.getExtra8() + "(" + lifeAccount.getExtra1() + ") to the schema.");
                daoSession.clearIdentityScopes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public synchronized void deleteByPhone(String phone) {
        try {
            openWritableSession();
            LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
            QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder();
            // Matches on the account property; the log line reports how many rows were found and
            // deleted.
            qb.where(LifeAccountDao.Properties.account.eq(phone));
            List<LifeAccount> users = qb.list();

            for(LifeAccount lifeAccount : users){
                lifeAccountDao.delete(lifeAccount);
            }

            daoSession.clearIdentityScopes();
            Log.d(TAG, users.size() + " entry. Deleted user: " + phone + " from the schema.");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public synchronized void deleteAll() {
        try {
            openWritableSession();
            LifeAccountDao lifeAccountDao = daoSession.getLifeAccountDao();
            lifeAccountDao.deleteAll();
            daoSession.clearIdentityScopes();
            Log.d(TAG, "Delete all lifeAccounts from the schema.");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public synchronized List<LifeAccount> loadAll() {
        List<LifeAccount> lifeAccounts = null;
        try {
            openReadableSession();
            // Returns every row, or null if opening the session or reading failed.
            lifeAccounts = daoSession.getLifeAccountDao().loadAll();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return lifeAccounts;
	}

	@Override
	public LifeAccount findByPhone(String phone) {
        List<LifeAccount> lifeAccounts = null;
        LifeAccount s_lifeAccount = null;
        try {
            openReadableSession();
            LifeAccountDao  lifeAccountDao= daoSession.getLifeAccountDao();
            QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder();
            qb.where(LifeAccountDao.Properties.account.eq(phone));
            lifeAccounts = qb.list();
            
            // Throws when no row matches; the exception is caught, the scopes are left uncleared,
            // and null is returned.
            s_lifeAccount = lifeAccounts.get(0);

            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }


		return s_lifeAccount;
	}
	@Override
	public boolean existsByPhone(String phone) {
        List<LifeAccount> lifeAccounts = null;
        try {
            openReadableSession();
            LifeAccountDao  lifeAccountDao= daoSession.getLifeAccountDao();
            QueryBuilder<LifeAccount> qb = lifeAccountDao.queryBuilder();
            // A row counts only if its account property matches and its extra1 also equals the
            // phone; an account match with a different extra1 gives false.
            qb.where(LifeAccountDao.Properties.account.eq(phone));
            lifeAccounts = qb.list();

            for(int i = 0; i < lifeAccounts.size(); i++) {
                if(phone.equals(lifeAccounts.get(i).getExtra1()))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
	}
}
