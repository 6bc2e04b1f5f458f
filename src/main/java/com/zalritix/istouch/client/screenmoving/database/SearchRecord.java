/*
 * Keeps a history of search phrases in SearchRecordTable of HistoryDatabase, one row per text with
 * a count of how often it was searched. open opens the database through the base class and creates
 * the table if absent, so it must succeed before the other calls, and close releases it.
 * insertRecord looks the text up through queryByKeywords, then either inserts it with a count of 1
 * or rewrites the found row with the count plus one. getRecordList reads back the five most
 * searched texts, and column names live in the nested SearchRecordDatabaseColumn.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.SearchRecordData;

import java.util.ArrayList;
import java.util.List;

public class SearchRecord extends SQLDatabase{
    private static final String TAG = SearchRecord.class.getSimpleName();
    private static final String DATABASE = "HistoryDatabase";
    private static final String TABLE = "SearchRecordTable";
    /**
     * _id autoincrements, so each new text gets its own row id; recordText is not declared unique,
     * so one row per text depends on insertRecord looking the text up before it inserts.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, recordText"
            + " VARCHAR(100), searchCount INTEGER);";
    
    public SearchRecord() {
        Log.d(TAG, "SearchRecord() start");
        Log.d(TAG, "SearchRecord() end");
    }
    
    /**
     * Returns the first row whose recordText equals key exactly, or null when none matches.
     * sqlEscapeString quotes the key and doubles any inner quote, so a text such as it's stays one
     * literal; String.valueOf turns a null key into the text null.
     */
    private SearchRecordData queryByKeywords(String key) {
        Log.d(TAG,"queryByKeywords() start");
        SearchRecordData mSearchRecordData = null;
        Cursor cursorTemp = _getData(TABLE, "recordText="
                + DatabaseUtils.sqlEscapeString(String.valueOf(key)));
        if (cursorTemp.moveToFirst()) {
            int _id = cursorTemp.getInt(cursorTemp.getColumnIndex("_id"));
            String recordText = cursorTemp.getString(cursorTemp
                    .getColumnIndex("recordText"));
            int searchCount = cursorTemp.getInt(cursorTemp
                    .getColumnIndex("searchCount"));
            mSearchRecordData = new SearchRecordData();
            mSearchRecordData.set_id(_id);
            mSearchRecordData.setRecordText(recordText);
            mSearchRecordData.setSearchCount(searchCount);
        } else {
            Log.e(TAG, "queryByKeywords(): cursor is null!");
        }
        // The cursor is closed here on both paths, so no cursor stays open after the lookup.
        if ((cursorTemp != null) && !cursorTemp.isClosed()) {
            cursorTemp.close();
        }
        Log.d(TAG,"queryByKeywords() end");
        return mSearchRecordData;
    }
    
    public void close() {
        Log.d(TAG, "close() start");
        _close();
        Log.d(TAG, "close() end");
    }
    
    public boolean deleteAllRecords() {
        Log.d(TAG, "deleteAllRecords() start");
        boolean result = false;
        // Null selection and arguments target every row of this table; -1 is treated as the
        // failure value and anything else as success.
        long retval = _deleteData(TABLE, null, null);
        if (retval != -1) {
            result = true;
        } else {
            Log.e(TAG, "deleteAllRecords(): _deleteData() failed!");
        }
        Log.d(TAG, "deleteAllRecords() end");
        return result;
    }
    
    public List<String> getRecordList() {
        Log.d(TAG,"getRecordList() start");
        List<String> list = new ArrayList<String>();
        // The order clause carries the limit as well: rows are sorted by searchCount descending
        // and cut to five, so counts 9, 4 and 7 come back as the texts for 9, 7 and 4 in that
        // order.
        Cursor cursorTemp = _getDataLimit(TABLE,
                SearchRecordDatabaseColumn.KEY_COUNT + " desc"
                        + " limit 5");
        if (cursorTemp != null) {
            int recordTextColumn = cursorTemp.getColumnIndex(SearchRecordDatabaseColumn.KEY_RECORDTEXT);
            // moveToNext from the cursor's start visits every returned row; an empty table leaves
            // the list empty rather than null.
            while (cursorTemp.moveToNext()) {
                String recordText = cursorTemp.getString(recordTextColumn);
                list.add(recordText);
            }
        } else {
            Log.e(TAG, "getRecordList(): cursor is null!");
        }
        if ((cursorTemp != null) && !cursorTemp.isClosed()) {
            cursorTemp.close();
        }
        Log.d(TAG,"getRecordList() end");
        return list;
    }
    
    /**
     * Returns what _insertData gives for a new text, or what _updateData gives for a known one, so
     * the meaning of the number differs between the two paths.
     */
    public long insertRecord(String recordText) {
        Log.d(TAG,"insertRecord() start");
        SearchRecordData rData = queryByKeywords(recordText);
        long retval = 0;
        // Example: searching news the first time inserts it with count 1; a second search finds
        // that row and writes count 2 to the row with the same _id.
        if (rData == null) {
            ContentValues values = new ContentValues();
            values.put(SearchRecordDatabaseColumn.KEY_RECORDTEXT, recordText);
            values.put(SearchRecordDatabaseColumn.KEY_COUNT, 1);
            retval = _insertData(TABLE, values);
        } else {
            // Already searched before: increase its search count
            ContentValues values = new ContentValues();
            values.put(SearchRecordDatabaseColumn.KEY_RECORDTEXT,
                    rData.getRecordText());
            values.put(SearchRecordDatabaseColumn.KEY_COUNT,
                    rData.getSearchCount() + 1);
            retval = _updateData(TABLE, values, SearchRecordDatabaseColumn.KEY_ID + "=?",
                    new String[] {rData.get_id() + ""});
        }
        Log.d(TAG,"insertRecord() end");
        return retval;
    }
    
    /**
     * Returns false for a null context, when _open fails, or when the table cannot be created;
     * table creation only runs after a successful open.
     */
    public boolean open(Context context) {
        Log.d(TAG, "open() start");
        boolean result = false;
        if (context != null) {
            result = _open(context, DATABASE);
            if (result) {
                result = _createTable(SQL_CREATE_TABLE);
                if (!result) {
                    Log.e(TAG, "open(): _createTable() failed!!");
                }
            }
        } else {
            Log.e(TAG, "open(): context is null!");
        }
        Log.d(TAG, "open() end");
        return result;
    }
    
    /**
     * Column names used by insertRecord and getRecordList; queryByKeywords uses the same names as
     * literals, so a rename must change both.
     */
    private static class SearchRecordDatabaseColumn {
        public static final String KEY_ID = "_id";
        public static final String KEY_RECORDTEXT = "recordText";
        public static final String KEY_COUNT = "searchCount";
    }
}
