/*
 * Records playback progress per program in ProgramHistoryTable of the HistoryDatabase file, using
 * the SQLDatabase helpers. Each row is keyed by programID and holds the channel, class ID and play
 * percentage. The same file also holds CollectionRecord's table, and each object opens its own
 * connection with open(context), which also creates this table when it is missing. After a
 * successful open, updateDataItem stores or overwrites a program's row and getDataList returns
 * every row. getDataListByProgramID returns the row for one program, and close() ends the
 * connection.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProgramHistory extends SQLDatabase {
    private static final String TAG = ProgramHistory.class.getSimpleName();

    private static final String TABLE = "ProgramHistoryTable";
    private static final String COLUMN_PROGRAM_ID = "programID";
    private static final String COLUMN_CHANNEL_ID = "channelID";
    private static final String COLUMN_CLASS_ID = "classID";
    private static final String COLUMN_PLAY_PERCENT = "playPercent";

    private static final String DATABASE = "HistoryDatabase";

    /**
     * programID is an INTEGER PRIMARY KEY, so there is at most one row per program. A repeated
     * insert fails, and updateDataItem relies on that to switch to an update.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + COLUMN_PROGRAM_ID + " INTEGER PRIMARY KEY, "
            + COLUMN_CHANNEL_ID + " INTEGER, "
            + COLUMN_CLASS_ID + " STRING, "
            + COLUMN_PLAY_PERCENT + " INTEGER);";

    /**
     * The -1 and null defaults mark fields that were not read from a row.
     */
    public static class ProgramHistoryItem {
        public int mProgramID = -1;
        public String mClassID = null;
        public int mChannelID = -1;
        public int mPlayPercent = -1;
    }

    public ProgramHistory() {
        Log.d(TAG, "ProgramHistory() start");

        Log.d(TAG, "ProgramHistory() end");
    }

    public void close() {
        Log.d(TAG, "close() start");

        _close();

        Log.d(TAG, "close() end");
    }

    public List<ProgramHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");
        List<ProgramHistoryItem> lstHistoryData = new ArrayList<ProgramHistoryItem>();

        // The query has no selection and no ordering, so it returns every row in whatever order
        // SQLite yields them.
        Cursor cursor = _getData(TABLE);
        if (cursor != null) {
            int nCount = cursor.getCount();
            int nProgramIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_PROGRAM_ID);
            int nClassIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_CLASS_ID);
            int nChannelIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_CHANNEL_ID);
            int nPlayPercentIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_PLAY_PERCENT);

            for (int i = 0; i < nCount; i++) {
                if (cursor.moveToPosition(i)) {
                    ProgramHistoryItem historyData = new ProgramHistoryItem();
                    historyData.mProgramID = cursor.getInt(nProgramIdIndex);
                    historyData.mClassID = cursor.getString(nClassIdIndex);
                    historyData.mChannelID = cursor.getInt(nChannelIdIndex);
                    historyData.mPlayPercent = cursor.getInt(nPlayPercentIndex);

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

    public List<ProgramHistoryItem> getDataListByProgramID(int nPrgramID) {
        Log.d(TAG, "getDataListByProgramID() start");
        List<ProgramHistoryItem> lstHistoryData = new ArrayList<ProgramHistoryItem>();

        // The id is concatenated into the selection, so 42 gives "programID=42". Because programID
        // is the primary key, the list holds zero or one item.
        Cursor cursor = _getData(TABLE, COLUMN_PROGRAM_ID + "=" + nPrgramID);
        if (cursor != null) {
            int nCount = cursor.getCount();
            int nProgramIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_PROGRAM_ID);
            int nClassIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_CLASS_ID);
            int nChannelIdIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_CHANNEL_ID);
            int nPlayPercentIndex = cursor.getColumnIndex(ProgramHistory.COLUMN_PLAY_PERCENT);

            for (int i = 0; i < nCount; i++) {
                if (cursor.moveToPosition(i)) {
                    ProgramHistoryItem historyData = new ProgramHistoryItem();
                    historyData.mProgramID = cursor.getInt(nProgramIdIndex);
                    historyData.mClassID = cursor.getString(nClassIdIndex);
                    historyData.mChannelID = cursor.getInt(nChannelIdIndex);
                    historyData.mPlayPercent = cursor.getInt(nPlayPercentIndex);

                    lstHistoryData.add(historyData);
                }
            }
        } else {
            Log.e(TAG, "getDataListByProgramID(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataListByProgramID() end");
        return lstHistoryData;
    }

    /**
     * Returns false for a null context, a failed open or a failed table creation. Any of these
     * leaves the data methods without a usable connection.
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
     * Stores the progress of one program. A null or empty strClassID is rejected with false before
     * anything is written.
     */
    public boolean updateDataItem(int nProgramID, String strClassID, int nChannelID,
            int nPlayPercentID) {
        Log.d(TAG, "updateDataItem() start");
        boolean bResult = true;

        if (null != strClassID && strClassID.length() > 0) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_PROGRAM_ID, nProgramID);
            values.put(COLUMN_CLASS_ID, strClassID);
            values.put(COLUMN_CHANNEL_ID, nChannelID);
            values.put(COLUMN_PLAY_PERCENT, nPlayPercentID);

            // Insert is tried first. If programID already has a row, the insert returns -1 and the
            // update below takes over, so the call acts as insert-or-replace.
            long lResult = _insertData(TABLE, values);
            if (lResult == -1) {
                // The update matches the row by programID alone and overwrites its class, channel
                // and play percent with the arguments.
                lResult = _updateData(TABLE, values, COLUMN_PROGRAM_ID + "=?", new String[] {
                        String.valueOf(nProgramID)
                });
                // An update matching no row returns 0, not -1, so only a database error makes the
                // result false.
                if (lResult == -1) {
                    Log.e(TAG, "updateDataItem(): _updateData() failed!");
                    bResult = false;
                }
            }
        } else {
            Log.e(TAG, "updateDataItem(): classID is null!");
            bResult = false;
        }

        Log.d(TAG, "updateDataItem() end");
        return bResult;
    }
}
