/*
 * Stores McInfoItem rows in the "ibelieve_db" SQLite database through greenDAO, with insert,
 * conditional replace, lookups by id, time, read state and directory, update and delete. Every
 * operation first calls openReadableDb or openWritableDb, which replace the shared database,
 * daoMaster and daoSession fields, then takes the McInfoItemDao from that session, and most
 * operations clear the session afterwards so entities are not cached between calls. Failures are
 * caught and printed, so reads return null (or false) and writes change nothing.
 * closeDbConnections ends the shared instance, and getInstance then builds a fresh one.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItem;
import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItemDao;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

// McInfoItemDBManagerImpl类，实现McInfoItemDBManager接口
public class McInfoItemDBManagerImpl implements McInfoItemDBManager {
    private static final String className = McInfoItemDBManagerImpl.class
            .getCanonicalName();
    private Context context;
    private DaoMaster daoMaster;// 数据库连接类
    private DaoSession daoSession;// 数据库会话创建类，用于创建各种实例
    private SQLiteDatabase database;// 数据库操作类
    private DaoMaster.DevOpenHelper devOpenHelper;// 打开数据库帮助类
    private static McInfoItemDBManagerImpl instance;

    public McInfoItemDBManagerImpl(Context context) {
        super();
        this.context = context;
        // The helper only names the database file; a null cursor factory keeps SQLite's default,
        // and the file is opened later by the open methods, not here.
        devOpenHelper = new DaoMaster.DevOpenHelper(this.context, "ibelieve_db", null);
    }

    /**
     * 获取McInfoItemDBManagerImpl 单例实例
     */
    public static McInfoItemDBManagerImpl getInstance(Context context) {
        // The shared instance is created with the first caller's context; later context arguments
        // are ignored until closeDbConnections resets instance to null.
        if (instance == null) {
            instance = new McInfoItemDBManagerImpl(context);
        }
        return instance;
    }

    /**
     * 打开数据库
     */
    public void openReadableDb() throws SQLiteException {
        // Each call builds a new DaoMaster and DaoSession over the database and overwrites those
        // left by earlier calls, so every method in this class works on whatever session was
        // opened last.
        database = devOpenHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * 打开数据库
     */
    public void openWritableDb() throws SQLiteException {
        database = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * 数据库关闭
     */
    @Override
    public void closeDbConnections() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        // The database is closed only when the current thread holds its lock; otherwise it stays
        // open and only the helper below is closed.
        if (database != null && database.isDbLockedByCurrentThread()) {
            database.close();
        }
        // With devOpenHelper null this object can no longer open the database, which is why
        // instance is cleared too: the next getInstance builds a new object with a new helper.
        if (devOpenHelper != null) {
            devOpenHelper.close();
            devOpenHelper = null;
        }
        if (instance != null) {

            instance = null;
        }
    }

    /**
     * 插入McInfoItem
     *
     * @param mcInfoItem
     *            McInfoItem
     */
    @Override
    public void insertMcInfoItem(final McInfoItem mcInfoItem) {
        // A null item is ignored without opening the database.
        if (mcInfoItem != null) {
            try {
                openWritableDb();
                McInfoItemDao mcInfoItemDao = daoSession.getMcInfoItemDao();
                mcInfoItemDao.insert(mcInfoItem);
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void insertOrReplaceMcInfoItem(McInfoItem mcInfoItem) {
        if (mcInfoItem != null) {
            try {
                openWritableDb();
                McInfoItemDao mcInfoItemDao = daoSession.getMcInfoItemDao();
                // listMcInfoItemsById and isInfoIdExist each reopen the database and replace
                // daoSession, so the dao fetched above and the clear below belong to different
                // sessions.
                McInfoItem mcDaoInfoItem = listMcInfoItemsById(mcInfoItem.getInfoId());
                if (isInfoIdExist(mcInfoItem.getInfoId())) {
                    // A stored row is overwritten only while it is neither deleted nor read, so
                    // local flags survive a refresh: a stored row with isRead true keeps the old
                    // row and the new item is dropped, while a missing row means the item is
                    // written.
                    if ((!mcDaoInfoItem.getIsDelete() && !mcDaoInfoItem.getIsRead())) {
                        mcInfoItemDao.insertOrReplace(mcInfoItem);
                    }
                } else {
                    mcInfoItemDao.insertOrReplace(mcInfoItem);
                }
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取全部McInfoItem
     */
    @Override
    public List<McInfoItem> listMacDirItems() {
        // Stays null, not an empty list, when opening or loading fails.
        List<McInfoItem> items = null;
        try {
            openReadableDb();
            McInfoItemDao mcInfoItemDao = daoSession.getMcInfoItemDao();
            items = mcInfoItemDao.loadAll();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 根据InfoId查询McInfoItem
     *
     * @param infoId
     *            String
     * @return 第一条匹配记录，无则为null
     */
    @Override
    public McInfoItem listMcInfoItemsById(String infoId) {
        List<McInfoItem> mcInfoItems = null;
        try {
            openReadableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder().where(
                    McInfoItemDao.Properties.InfoId.eq(infoId));
            mcInfoItems = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned both for no match and on failure; with several rows for one InfoId only
        // the first in query order is returned.
        if (mcInfoItems == null || mcInfoItems.size() <= 0) {
            return null;
        } else {
            return mcInfoItems.get(0);
        }

    }

    /**
     * 根据日期和阅读状态查询McInfoItem
     *
     * @param time
     *            String
     * @param isRead
     *            boolean
     */
    @Override
    public List<McInfoItem> listMcInfoItemsByTimeAndClickState(String time,
                                                               boolean isRead) {
        List<McInfoItem> msgs = null;
        try {
            openReadableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder();
            // Rows must match time exactly as stored and have IsRead equal to isRead. Null is
            // returned on failure.
            queryBuilder.where(queryBuilder.and(McInfoItemDao.Properties.TimeStramp.eq(time),
                    McInfoItemDao.Properties.IsRead.eq(isRead)));
            msgs = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgs;
    }

    /**
     * 根据DirId查询未删除的McInfoItem，按创建时间倒序
     *
     * @param dirId
     *            String
     */
    @Override
    public List<McInfoItem> listMcInfoItemsByDirId(String dirId) {
        List<McInfoItem> msgs = null;
        try {
            openReadableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder();
            queryBuilder.where(queryBuilder.and(McInfoItemDao.Properties.DirId.eq(dirId),
                    McInfoItemDao.Properties.IsDelete.eq(false)));
            queryBuilder.orderDesc(McInfoItemDao.Properties.CreateTime);
            msgs = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgs;
    }

    /**
     * 按阅读状态查询McInfoItem
     *
     * @param isRead
     *            boolean
     */
    @Override
    public List<McInfoItem> listMcInfoItemsOrderByClickState(boolean isRead) {
        List<McInfoItem> msgs = null;
        try {
            openReadableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            // Nothing is ordered here: rows are filtered by IsRead only and come back in database
            // order.
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder()
                    .where(McInfoItemDao.Properties.IsRead.eq(isRead));
            msgs = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgs;
    }

    /**
     * 更新McInfoItem
     *
     * @param mcInfoItem
     *            McInfoItem
     */
    @Override
    public void updateMcInfoItem(final McInfoItem mcInfoItem) {
        if (mcInfoItem != null) {
            try {
                openWritableDb();
                McInfoItemDao dao = daoSession.getMcInfoItemDao();
                // update rewrites the row whose primary key equals the entity's key.
                dao.update(mcInfoItem);
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除McInfoItem表记录
     */
    @Override
    public void deleteMcInfoItems() {
        try {
            openWritableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            // Removes every McInfoItem row, whatever its read or delete flags.
            dao.deleteAll();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据InfoId删除McInfoItem记录
     *
     * @param infoId
     *            String
     */
    @Override
    public void deleteMcInfoItemById(String infoId) {
        try {
            openWritableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder();
            // Matching rows are loaded and deleted one by one, so every row sharing the InfoId is
            // removed; no match deletes nothing.
            queryBuilder.where(McInfoItemDao.Properties.InfoId.eq(infoId));
            List<McInfoItem> msgToDelete = queryBuilder.list();
            for (McInfoItem msg : msgToDelete) {
                dao.delete(msg);
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据InfoId 判断 McInfoItem此项是否存在
     *
     * @param infoId
     * @return true: 存在；false: 不存在
     */
    @Override
    public boolean isInfoIdExist(String infoId) {
        boolean isExist = false;
        try {
            openReadableDb();
            McInfoItemDao dao = daoSession.getMcInfoItemDao();
            QueryBuilder<McInfoItem> queryBuilder = dao.queryBuilder();
            queryBuilder.where(McInfoItemDao.Properties.InfoId.eq(infoId));
            List<McInfoItem> mcInfoItems = queryBuilder.list();
            // Each row's InfoId is checked again with equals and the first equal one returns true;
            // an empty result or any exception leaves false.
            for (int i = 0; i < mcInfoItems.size(); i++) {
                if (infoId.equals(mcInfoItems.get(i).getInfoId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }
}
