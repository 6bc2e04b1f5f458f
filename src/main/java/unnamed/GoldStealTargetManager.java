/*
 * Saves, lists and deletes GoldStealTarget rows in the ibelieve_db database through greenDAO.
 * Every operation opens a new readable or writable session, which replaces the db, daoMaster and
 * daoSession fields. It then runs one DAO call and clears the identity scopes. Exceptions are
 * printed and swallowed.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jx.cmcc.ict.ibelieve.db.dao.GoldStealTargetDao;

import de.greenrobot.dao.query.CloseableListIterator;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GoldStealTargetManager implements GoldStealTargetRepository{
    private static final String TAG = GoldStealTargetManager.class.getCanonicalName();

    private Context context;
    private SQLiteDatabase db;
    private UpgradeOpenHelper helper;
    private LifeDaoMaster daoMaster;
    private LifeSession daoSession;
    public GoldStealTargetManager(Context context) {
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

    @Override
    public void saveTarget(GoldStealTarget target) {
        try {
            if (target != null) {
                openWritableSession();
                GoldStealTargetDao noticeDao = daoSession.getGoldStealTargetDao();
                // insertOrReplace lets a save whose key already exists overwrite that row instead
                // of failing; a null target is skipped.
                noticeDao.insertOrReplace(target);
                daoSession.clearIdentityScopes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CloseableListIterator<GoldStealTarget> listAll() {
        CloseableListIterator<GoldStealTarget> notices = null;
    	try {
    		openReadableSession();
    		GoldStealTargetDao usersDao = daoSession.getGoldStealTargetDao();
    		// listIterator reads lazily from a cursor, so the caller must close the returned
    		// iterator; rows come with the largest getedFlow first.
    		notices = usersDao.queryBuilder().orderDesc(GoldStealTargetDao.Properties.getedFlow).listIterator();
    		daoSession.clearIdentityScopes();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// Null if opening the session or building the query threw.
    	return notices;
    }
    /**
     * The int argument is matched against the contactId property, and every matching row is
     * deleted one at a time.
     */
    @Override
    public void deleteByType(int acount) {
        try {

            openWritableSession();
            GoldStealTargetDao usersDao = daoSession.getGoldStealTargetDao();
            QueryBuilder<GoldStealTarget> qb = usersDao.queryBuilder();

            qb.where(GoldStealTargetDao.Properties.contactId.eq(acount));
            List<GoldStealTarget> users = qb.list();

            for(GoldStealTarget user : users){
                usersDao.delete(user);
            }
            
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
