/*
 * Saves notification records into the "notification" table through a helper built from the given
 * context. getInstance hands out one shared manager, created on the first call. insert copies each
 * field of a NotificationInfo into its matching column.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 通知数据库的管理类，负责消息的保存
 */
public class NotificationDbManager {
    private NotificationDbHelper dbHelper;
    private static NotificationDbManager instance = null;


    public NotificationDbManager(Context context) {
        dbHelper = new NotificationDbHelper(context);
    }

    /**
     * Later calls ignore their context argument and return the first manager.
     */
    public static synchronized NotificationDbManager getInstance(Context context) {

        if (instance == null) {
            instance = new NotificationDbManager(context);
        }

        return instance;
    }

    public void insert(NotificationInfo notificationInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_id", notificationInfo.getMsgId());
        values.put("title", notificationInfo.getTitle());
        values.put("content", notificationInfo.getContent());
        values.put("activity", notificationInfo.getActivity());
        values.put("notificationActionType", notificationInfo.getNotificationActionType());
        values.put("update_time", notificationInfo.getUpdateTime());
        // Writes one row per call; a null field such as a null msgId is stored as SQL NULL.
        db.insert("notification", null, values);
    }

}
