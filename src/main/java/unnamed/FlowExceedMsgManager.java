/*
 * Stores and reads FlowExceedMsg rows in the SQLite database named ibelieve_db through greenDAO.
 * Each public operation first opens a new readable or writable session, which replaces the db,
 * daoMaster and daoSession fields. It then runs one DAO call and clears the session's identity
 * scopes. Exceptions are printed and swallowed, so callers never see a failure, and a failed
 * lookup returns null.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jx.cmcc.ict.ibelieve.db.dao.FlowExceedMsgDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class FlowExceedMsgManager implements FlowExceedMsgRepository {
    private static final String TAG = FlowExceedMsgManager.class.getCanonicalName();

    private Context context;
    private SQLiteDatabase db;
    /**
     * Built once in the constructor and reused every time a session is opened.
     */
    private UpgradeOpenHelper helper;
    private LifeDaoMaster daoMaster;
    private LifeSession daoSession;

    public FlowExceedMsgManager(Context context) {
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
    public void saveMessage(FlowExceedMsg notice) {
        try {
            if (notice != null) {
                openWritableSession();
                FlowExceedMsgDao noticeDao = daoSession.getFlowExceedMsgDao();
                noticeDao.insertOrReplace(notice);
                daoSession.clearIdentityScopes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<FlowExceedMsg> findMessagesByPhone(String phone) {
        List<FlowExceedMsg> notices = null;
        try {
            openReadableSession();
            FlowExceedMsgDao noticeDao = daoSession.getFlowExceedMsgDao();
            // Rows for the phone with the lowest isRead value come first; among equal isRead
            // values, the larger noticeTime comes first.
            notices = noticeDao.queryBuilder()
                    .where(FlowExceedMsgDao.Properties.cellphone.eq(phone))
                    .orderAsc(FlowExceedMsgDao.Properties.isRead)
                    .orderDesc(FlowExceedMsgDao.Properties.noticeTime)
                    .list();
            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after an exception; a query with no match gives an empty list.
        return notices;
    }
    @Override
    public void addMessage(FlowExceedMsg mesage) {
    	// Takes the same path as saveMessage, so a null message is ignored and a conflicting row
    	// is replaced.
    	saveMessage(mesage);
    }
    @Override
    public void deleteMessages(long id,String phone) {
        try {

        	openWritableSession();
            FlowExceedMsgDao usersDao = daoSession.getFlowExceedMsgDao();
            QueryBuilder<FlowExceedMsg> qb = usersDao.queryBuilder();

            // Both the id and the phone must match; each hit is deleted one at a time, and no
            // match deletes nothing.
            qb.where(qb.and(FlowExceedMsgDao.Properties.id.eq(id), FlowExceedMsgDao.Properties.cellphone.eq(phone)));
            List<FlowExceedMsg> users = qb.list();

            for(FlowExceedMsg user : users){
                usersDao.delete(user);
            }

            daoSession.clearIdentityScopes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
