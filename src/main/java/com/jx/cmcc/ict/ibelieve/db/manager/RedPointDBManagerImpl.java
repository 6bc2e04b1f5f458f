/*
 * Keeps red-dot badge state for app modules in the RedPoint table of ibelieve_db and drives
 * BadgeView widgets from it. Each module constant maps through getLevelIds to a level1/level2 id
 * pair that keys the rows. getRedPointsList fetches the server list, inserts unknown pairs as
 * unclicked or re-marks stored ones unclicked when the server timestamp is newer, then notifies
 * the registered OnGetRedPointCallback listeners. showRedPonit shows a badge for a stored
 * unclicked row and clearRedPoint marks it clicked. init or checkIsInited must run before any
 * database method, since each one opens through devOpenHelper.
 */
package com.jx.cmcc.ict.ibelieve.db.manager;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.View;

import com.cmcc.ict.woxin.protocol.content.GetRedPointsList;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoSession;
import com.jx.cmcc.ict.ibelieve.db.dao.RedPoint;
import com.jx.cmcc.ict.ibelieve.db.dao.RedPointDao;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;

import android.database.sqlite.SQLiteDatabase;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedPointDBManagerImpl implements RedPointDBManager {
    private static final String className = RedPointDBManagerImpl.class.getCanonicalName();
    private DaoMaster daoMaster;// 数据库连接
    private DaoSession daoSession;// 数据库会话
    private SQLiteDatabase database;// 数据库操作类
    private DaoMaster.DevOpenHelper devOpenHelper;// 打开数据库帮助类
    private static RedPointDBManagerImpl instance;
    private Context context;
    /**
     * Listeners run after each successful fetch has stored its items; a callback added twice is
     * called twice.
     */
    private List<OnGetRedPointCallback> callbacks = new ArrayList<OnGetRedPointCallback>();
    // 是否在提交红点拉取请求
    private boolean isRequesting = false;
    public void init(Context context) {
        devOpenHelper = new DaoMaster.DevOpenHelper(context,
                "ibelieve_db", null);
        this.context = context;
    }
    /**
     * init runs only while no helper exists, such as on first use or after closeDbConnections has
     * cleared it.
     */
    public void checkIsInited(Context context) {
        if (devOpenHelper == null) {
            init(context);
            this.context = context;
        }
    }
    public void addOnGetRedPointListener(OnGetRedPointCallback callback) {
        callbacks.add(callback);
    }
    public void removeOnGetRedPointListener(OnGetRedPointCallback callback) {
        callbacks.remove(callback);
    }
    /**
     * 获取单例 RedPointDBManagerImpl 实例
     *
     */
    public static RedPointDBManagerImpl getInstance() {
        // The instance is built without a context, so it has no helper until init or checkIsInited
        // runs; before that every database method fails inside its try block and returns null or
        // does nothing.
        if (instance == null) {
            instance = new RedPointDBManagerImpl();
        }
        return instance;
    }

    /**
     * 打开数据库
     *
     */
    public void openReadableDb() throws SQLiteException {
        database = devOpenHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * 打开数据库
     *
     */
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
        // The database is closed only when the current thread holds its lock; otherwise only the
        // helper is closed.
        if (database != null && database.isDbLockedByCurrentThread()) {
            database.close();
        }
        if (devOpenHelper != null) {
            devOpenHelper.close();
            devOpenHelper = null;
        }
        // Clearing instance leaves the callbacks and isRequesting behind with the discarded
        // object; getInstance then builds one with an empty listener list and no helper.
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void insertRedPoint(RedPoint redPoint) {
        if (redPoint != null) {
            try {
                openWritableDb();
                RedPointDao dao = daoSession.getRedPointDao();
                dao.insert(redPoint);
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void insertOrReplaceRedPoint(RedPoint redPoint) {
        if (redPoint != null) {
            try {
                openWritableDb();
                RedPointDao dao = daoSession.getRedPointDao();
                // insertOrReplace overwrites any row with the same primary key.
                dao.insertOrReplace(redPoint);
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<RedPoint> listRedPoints() {
        List<RedPoint> points = null;
        try {
            openReadableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            QueryBuilder<RedPoint> queryBuilder = dao.queryBuilder();
            points = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    @Override
    public RedPoint listRedPointsById(String level1Id, String level2Id) {
        RedPoint point = null;
        try {
            openReadableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            QueryBuilder<RedPoint> queryBuilder = dao.queryBuilder();
            queryBuilder.where(queryBuilder.and(RedPointDao.Properties.Level1Id.eq(level1Id), RedPointDao.Properties.Level2Id.eq(level2Id)));
            List<RedPoint> ps = queryBuilder.list();
            // The list is fetched only to log how many rows match the pair.
            Log.d("count", "ps + " + ps.size());
            // unique returns null for no match and throws when more than one row matches; that
            // exception is caught, so duplicate pairs also yield null.
            point = queryBuilder.unique();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point;
    }

    @Override
    public List<RedPoint> listRedPointsByTimeAndClickState(String time,
                                                                           boolean isClicked) {
        List<RedPoint> points = null;
        try {
            openReadableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            QueryBuilder<RedPoint> queryBuilder = dao.queryBuilder();
            queryBuilder.where(queryBuilder
                    .and(RedPointDao.Properties.TimeStamp.eq(time),
                            RedPointDao.Properties.IsClicked
                                    .eq(isClicked)));
            points = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    @Override
    public List<RedPoint> listRedPointsOrderByClickState(boolean isClicked) {
        List<RedPoint> points = null;
        try {
            openReadableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            // Nothing is ordered here; rows are only filtered by IsClicked.
            QueryBuilder<RedPoint> queryBuilder = dao
                    .queryBuilder()
                    .where(RedPointDao.Properties.IsClicked
                            .eq(isClicked));
            points = queryBuilder.list();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return points;
    }

    @Override
    public void updateRedPoint(RedPoint redPoint) {
        if (redPoint != null) {
            try {
                openWritableDb();
                RedPointDao dao = daoSession.getRedPointDao();
                dao.update(redPoint);
                daoSession.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteRedPoints() {
        try {
            openWritableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            dao.deleteAll();
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteRedPointById(String level1Id, String level2Id) {
        try {
            openWritableDb();
            RedPointDao dao = daoSession.getRedPointDao();
            QueryBuilder<RedPoint> queryBuilder = dao
                    .queryBuilder();
            // Rows matching both ids are deleted one by one, so every duplicate of the pair is
            // removed.
            queryBuilder.where(queryBuilder.and(RedPointDao.Properties.Level1Id.eq(level1Id), RedPointDao.Properties.Level2Id.eq(level2Id)));
            List<RedPoint> pointsToDelete = queryBuilder.list();
            for (RedPoint point : pointsToDelete) {
                dao.delete(point);
            }
            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRedPointsList(Context context) {
        try {
            // While a request is outstanding, further calls return at once; isRequesting is reset
            // on every path through the result listener and when building or sending throws.
            if(!isRequesting){
                SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context);
                GetRedPointsList.Builder redPointsList = new GetRedPointsList.Builder();
                // The request carries the stored phone number and token; its serialized bytes pass
                // through Util.getTString and then get the protocol header for interface 1.45.1.
                redPointsList.cellphone(sharePreferenceUtil.getTelephone());
                redPointsList.accessToken(sharePreferenceUtil.getToken());
                GetRedPointsList getRedPointsListMsg = redPointsList.build();

                String tString = Util.getTString(context, new String(getRedPointsListMsg.toByteArray()));
                String getRecommendMsgString = Util.addProtocolHeader(context, "1.45.1", tString);
                HttpsProtocalRequestWithTime getMessageListprotocalRequest = new HttpsProtocalRequestWithTime(
                        context, getRecommendMsgString, "1.45.1", sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
                getMessageListprotocalRequest.setIsTestEnvironment(false);
                // The flag is set just before run, so a second call made during the request is
                // skipped.
                isRequesting = true;
                getMessageListprotocalRequest.run();
                // The result listener is registered after run has been called; all storing and
                // notifying below happens inside it.
                getMessageListprotocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                    @Override
                    public void loadComplete(String strRet, String resultCode,
                                             final String resultMsg, String createTime) {
                        // Only result code "0" is parsed; any other code just releases the request
                        // flag.
                        if ("0".equals(resultCode)) {
                            try {
                                JSONObject jsonObject = new JSONObject(strRet);
                                JSONArray itemList = jsonObject.getJSONArray("itemList");
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject obj = itemList.getJSONObject(i);
                                    RedPoint  redPoint = new RedPoint();
                                    redPoint.setTimeStamp(obj.getLong("timeStamp"));
                                    redPoint.setLevel1Id(obj.getString("level1Id"));
                                    redPoint.setLevel2Id(obj.getString("level2Id"));
                                    redPoint.setIsClicked(false);
                                   // Example: a stored pair with timeStamp 100 and isClicked true
                                   // becomes unclicked with 150 when the server sends 150; a
                                   // server value of 100 or lower leaves it as is, and an unknown
                                   // pair is inserted unclicked.
                                   RedPoint localPoint = listRedPointsById(redPoint.getLevel1Id(), redPoint.getLevel2Id());
                                    if (localPoint != null) {
                                        if (redPoint.getTimeStamp() > localPoint.getTimeStamp()) {
                                            localPoint.setIsClicked(false);
                                            localPoint.setTimeStamp(redPoint.getTimeStamp());
                                            updateRedPoint(localPoint);
                                        }
                                    } else {
                                        insertRedPoint(redPoint);
                                    }
                                }
                                // Listeners fire only after every item is stored; a JSON error
                                // partway through keeps the items already saved and skips the
                                // listeners.
                                for (OnGetRedPointCallback callback : callbacks) {
                                    callback.onGetRedPonit();
                                }
                                isRequesting = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                isRequesting = false;
                            }
                        } else {
                            isRequesting = false;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRequesting = false;
        }
    }

    /**
     * With the default flag, the work goes to the five-argument overload with position 2 and zero
     * margins; otherwise the badge is only shown, never hidden or restyled, so an already visible
     * badge stays visible even for a clicked row.
     */
    public void showRedPonit(String moduleName, BadgeView badgeView, boolean isDefaultBadgeSetting) {
        if (badgeView != null) {
            if (isDefaultBadgeSetting) {
                showRedPonit(moduleName, badgeView, 2, 0, 0);
            } else {
                String[] levelId = getLevelIds(moduleName);
                RedPoint redPoint = listRedPointsById(levelId[0], levelId[1]);
                if (redPoint != null && !redPoint.getIsClicked()) {
                    badgeView.show();
                }
            }
        }
    }

    public void showRedPonit(String moduleName, BadgeView badgeView, int BadgePosition,
                             int badgeMarginH, int badgeMarginV) {
        if (badgeView != null) {
            // The badge is hidden first, so it stays hidden when no row exists or the row is
            // already clicked.
            badgeView.setVisibility(View.GONE);
            String[] levelId = getLevelIds(moduleName);
            RedPoint redPoint = listRedPointsById(levelId[0], levelId[1]);
            if (redPoint != null && !redPoint.getIsClicked()) {
                badgeView.setBadgePosition(BadgePosition);
                // Uses the context saved by init, so init must have run with a context that can
                // load resources; the dot is 10dp square.
                badgeView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.badge_bg_rose_red));
                badgeView.setWidth(Util.dip2px(context, 10.0F));
                badgeView.setHeight(Util.dip2px(context, 10.0F));
                badgeView.setBadgeMargin(badgeMarginH, badgeMarginV);
                badgeView.show();
            }
        }
    }

    /**
     * The badge is hidden at once, and the stored flag stays clicked until a fetch brings a newer
     * timestamp for the same pair.
     */
    public void clearRedPoint(String moduleName, BadgeView badgeView) {
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            String[] levelId = getLevelIds(moduleName);
            RedPoint redPoint = listRedPointsById(levelId[0], levelId[1]);
            if (redPoint != null) {
                redPoint.setIsClicked(true);
                updateRedPoint(redPoint);
            }
        }
    }

    /**
     * Marks the module's row clicked like the two-argument form, without touching any view.
     */
    public void clearRedPoint(String moduleName) {
        String[] levelId = getLevelIds(moduleName);
        RedPoint redPoint = listRedPointsById(levelId[0], levelId[1]);
        if (redPoint != null) {
            redPoint.setIsClicked(true);
            updateRedPoint(redPoint);
        }
    }

    // 模块名对应的一级、二级ID
    private String[] getLevelIds(String moduleName) {
        String[] levelId = new String[2];
        // moduleName must not be null, since a switch on a null String throws
        // NullPointerException. Top-level modules use an empty level2 id: POINT_MINE gives {"06",
        // ""} while POINT_MINE_PRIVILEGE gives {"06", "12"}, and unknown names give two empty ids.
        switch (moduleName) {
            case RedPointDBManager.POINT_COMMUNICATION:
                levelId[0] = "02";
                levelId[1] = "";
                break;
            case RedPointDBManager.POINT_LIFE:
                levelId[0] = "03";
                levelId[1] = "";
                break;
            case RedPointDBManager.POINT_GROWTH:
                levelId[0] = "04";
                levelId[1] = "";
                break;
            case RedPointDBManager.POINT_PREFERENTIAL:
                levelId[0] = "05";
                levelId[1] = "";
                break;
            case RedPointDBManager.POINT_COMMUNICATION_ACTIVITY:
                levelId[0] = "02";
                levelId[1] = "09";
                break;
            case RedPointDBManager.POINT_COMMUNICATION_COIN:
                levelId[0] = "02";
                levelId[1] = "08";
                break;
            case RedPointDBManager.POINT_PREFERENTIAL_ORDER:
                levelId[0] = "05";
                levelId[1] = "01";
                break;
            case RedPointDBManager.POINT_MINE:
                levelId[0] = "06";
                levelId[1] = "";
                break;
            case RedPointDBManager.POINT_MINE_PRIVILEGE:
                levelId[0] = "06";
                levelId[1] = "12";
                break;
            case RedPointDBManager.POINT_MESSEGE_CENTER:
                levelId[0] = "06";
                levelId[1] = "18";
                break;
            default:
                levelId[0] = "";
                levelId[1] = "";
                break;
        }
        return levelId;
    }

    /**
     * Implemented by code that refreshes its badges once getRedPointsList has stored the server's
     * list.
     */
    public interface OnGetRedPointCallback{
        public void onGetRedPonit();
    }
}
