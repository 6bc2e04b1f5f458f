/*
 * Keeps remembered connection entries in ConnectHistoryTable of the ConnectDatabase file, with one
 * row per device ID, using the SQLDatabase helpers. Each entry holds a device ID, user name,
 * password and priority. open(context) must succeed first, because it opens the file and creates
 * the table, and close() releases the connection. updateDataItem inserts or overwrites an entry
 * and updatePriority rewrites the priority of every other device's row. getDataList returns at
 * most ten entries, highest priority first, and getDataListByDeviceID looks up one device.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConnectHistory extends SQLDatabase {
    private static final String TAG = ConnectHistory.class.getSimpleName();

    /**
     * Passed as the SQL LIMIT of getDataList, so at most 10 rows are returned.
     */
    private static final String LIMIT = "10";

    private static final String TABLE = "ConnectHistoryTable";
    private static final String COLUMN_USERNAME = "userName";
    private static final String COLUMN_PASSWORD = "password";
    private static final String COLUMN_DEVICE_ID = "deviceID";
    private static final String COLUMN_PRIORITY = "priority";

    private static final String DATABASE = "ConnectDatabase";

    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + COLUMN_DEVICE_ID + " VARCHAR(20) PRIMARY KEY, "
            + COLUMN_USERNAME + " VARCHAR(100), "
            + COLUMN_PASSWORD + " VARCHAR(100), "
            + COLUMN_PRIORITY + " INTEGER);";

    /**
     * Plain holder for one row. The -1 and null defaults remain only on items that were not filled
     * from a cursor.
     */
    public static class ConnectHistoryItem {
        public String mUserName = null;
        public String mPassword = null;
        public String mDeviceId = null;
        public int mPriority = -1;
    }

    public ConnectHistory() {
        Log.d(TAG, "ChannelHistory() start");

        Log.d(TAG, "ChannelHistory() end");
    }

    public void close() {
        Log.d(TAG, "close() start");

        _close();

        Log.d(TAG, "close() end");
    }

    public List<ConnectHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");
        List<ConnectHistoryItem> lstHistoryData = new ArrayList<ConnectHistoryItem>();

        // Sorted by priority descending and capped at LIMIT. Among rows with equal priority, the
        // order is left to SQLite.
        Cursor cursor = _getDataLimit(TABLE, LIMIT, COLUMN_PRIORITY + " desc");
        if (cursor != null) {
            int nCount = cursor.getCount();
            int nDeviceIdIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_DEVICE_ID);
            int nUserNameIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_USERNAME);
            int nPasswordIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_PASSWORD);
            int nPriorityIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_PRIORITY);

            for (int i = 0; i < nCount; i++) {
                if (cursor.moveToPosition(i)) {
                    ConnectHistoryItem historyData = new ConnectHistoryItem();
                    historyData.mDeviceId = cursor.getString(nDeviceIdIndex);
                    historyData.mUserName = cursor.getString(nUserNameIndex);
                    historyData.mPassword = cursor.getString(nPasswordIndex);
                    historyData.mPriority = cursor.getInt(nPriorityIndex);

                    lstHistoryData.add(historyData);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");
        return lstHistoryData;
    }

    public List<ConnectHistoryItem> getDataListByDeviceID(int nDeviceID) {
        Log.d(TAG, "getDataListByDeviceID() start");
        List<ConnectHistoryItem> lstHistoryData = new ArrayList<ConnectHistoryItem>();

        // The int is concatenated straight into the selection with no bound arguments, so 7 gives
        // "deviceID=7". Because deviceID is the primary key, the list holds at most one item.
        Cursor cursor = _getData(TABLE, COLUMN_DEVICE_ID + "=" + nDeviceID);
        if (cursor != null) {
            int nCount = cursor.getCount();
            int nDeviceIdIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_DEVICE_ID);
            int nUserNameIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_USERNAME);
            int nPasswordIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_PASSWORD);
            int nPriorityIndex = cursor.getColumnIndex(ConnectHistory.COLUMN_PRIORITY);

            for (int i = 0; i < nCount; i++) {
                if (cursor.moveToPosition(i)) {
                    ConnectHistoryItem historyData = new ConnectHistoryItem();
                    historyData.mDeviceId = cursor.getString(nDeviceIdIndex);
                    historyData.mUserName = cursor.getString(nUserNameIndex);
                    historyData.mPassword = cursor.getString(nPasswordIndex);
                    historyData.mPriority = cursor.getInt(nPriorityIndex);

                    lstHistoryData.add(historyData);
                }
            }
        } else {
            Log.e(TAG, "getDataListByDeviceID(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataListByDeviceID() end");
        return lstHistoryData;
    }

    /**
     * A null context, a failed open or a failed table creation each give false. Only when all
     * three steps pass does the object have a usable connection.
     */
    public boolean open(Context context) {
        Log.d(TAG, "open() start");
        boolean bResult = false;

        if (context != null) {
            bResult = _open(context, DATABASE);
            if (bResult) {
                bResult = _createTable(SQL_CREATE_TABLE);
                if (!bResult) {
                    Log.e(TAG, "open(): _createTable() failed!!");
                }
            }
        } else {
            Log.e(TAG, "open(): context is null!");
        }

        Log.d(TAG, "open() end");
        return bResult;
    }

    /**
     * Insert is tried first. When deviceid already has a row, the insert returns -1 and the update
     * rewrites the user name, password and priority of that row. The result is false only when the
     * update also returns -1.
     */
    public boolean updateDataItem(String usrname, String password, String deviceid, int priority) {
        Log.d(TAG, "updateDataItem() start");
        boolean bResult = true;

        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, usrname);
        values.put(COLUMN_PASSWORD, password);
        values.put(COLUMN_DEVICE_ID, deviceid);
        values.put(COLUMN_PRIORITY, priority);

        long lResult = _insertData(TABLE, values);
        if (lResult == -1) {
            lResult = _updateData(TABLE, values, COLUMN_DEVICE_ID + "=?", new String[] {
                deviceid
            });
            if (lResult == -1) {
                Log.e(TAG, "updateDataItem(): _updateData() failed!");
                bResult = false;
            }
        } else {
            bResult = true;
        }

        Log.d(TAG, "updateDataItem() end");
        return bResult;
    }

    /**
     * Writes priority 1 into every row whose deviceID differs from strDeviceID and leaves that
     * device's own row as it is. Given getDataList's descending order, a device whose row keeps a
     * priority above 1 is listed ahead of the others.
     */
    public boolean updatePriority(String strDeviceID, int nPriority) {
        Log.d(TAG, "updatePriority() start");
        boolean bResult = true;

        ContentValues values = new ContentValues();
        values.put(COLUMN_PRIORITY, 1);

        long lResult = _updateData(TABLE, values, COLUMN_DEVICE_ID + "!=?", new String[] {
            strDeviceID
        });
        // An update that matches no rows returns 0, not -1, and still counts as success.
        if (lResult == -1) {
            Log.e(TAG, "updatePriority(): _updateData() failed!");
            bResult = false;
        }

        Log.d(TAG, "updatePriority() end");
        return bResult;
    }
}
