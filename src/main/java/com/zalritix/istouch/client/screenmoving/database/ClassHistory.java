/*
 * Records, per class ID, the channel and time last played, in ClassHistoryTable of the
 * HistoryDatabase it shares with ChannelHistory, using the SQLDatabase helpers. open must succeed
 * first, because it opens the database and creates the table if it is missing. updateDataItem
 * inserts a row or falls back to an update keyed by classID. getDataList calls _getData without a
 * filter, while getDataListByClassID filters by an escaped class ID. Both copy rows into
 * ClassHistoryItem objects and close the cursor. close releases the database.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ClassHistory extends SQLDatabase {
    
    /** Tag of debug. (常量) */
    private static final String TAG = ClassHistory.class.getSimpleName();
    
    /** Name of database. (常量) */
    private static final String DATABASE = "HistoryDatabase";
    /** Name of table. (常量) */
    private static final String TABLE = "ClassHistoryTable";
    
    /** SQL to create table. (常量) */
    private static final String SQL_CREATE_TABLE =

        "CREATE TABLE IF NOT EXISTS ClassHistoryTable(classID STRING PRIMARY KEY, channelID INTEGER, lastPlayTime LONG);";
    
    /**
     * 分类历史项定义.
     * 
     */
    public static class ClassHistoryItem {
        
        /** Class ID of item. (变量) */
        public String mClassID = null;
        
        /** Channel ID of item. (变量) */
        public int mChannelID = -1;
        
        /** Last play time of item. (变量) */
        public long mLastPlayTime = -1;
    }
    
    /**
     * 构造方法.
     */
    public ClassHistory() {
        Log.d(TAG, "ClassHistory() start");
        Log.d(TAG, "ClassHistory() end");
    }
    
    /**
     * 关闭数据库操作.
     */
    public void close() {
        Log.d(TAG, "close() start");
        // Delegates to the inherited _close; pair it with a successful open.
        _close();
        Log.d(TAG, "close() end");
    }
    
    /**
     * 获取数据的列表.
     * 
     * @return 列表
     */
    public List<ClassHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");
        
        List<ClassHistoryItem> listItems = new ArrayList<ClassHistoryItem>();
        
        // No ordering or limit is passed here, unlike ChannelHistory's list. A null cursor leads
        // to an empty list rather than null.
        Cursor cursor = _getData(TABLE);
        if(cursor != null) {
            
            int count = cursor.getCount();
            
            // classID is declared STRING in the table, so it is read back with getString, while
            // the other two columns use getInt and getLong.
            int classIDColumnIndex = cursor.getColumnIndex("classID");
            int channelIDColumnIndex = cursor.getColumnIndex("channelID");
            int lastPlayTimeColumnIndex = cursor.getColumnIndex("lastPlayTime");
            
            for(int i = 0; i < count; i++) {
                // An unreachable position is skipped and the loop continues with the next index.
                if(cursor.moveToPosition(i)) {
                    ClassHistoryItem classHistoryItem = new ClassHistoryItem();
                    
                    classHistoryItem.mClassID = cursor.getString(classIDColumnIndex);
                    classHistoryItem.mChannelID = cursor.getInt(channelIDColumnIndex);
                    classHistoryItem.mLastPlayTime = cursor.getLong(lastPlayTimeColumnIndex);
                    
                    listItems.add(classHistoryItem);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }
        
        // The items hold copied values, so closing the cursor here does not affect the returned
        // list.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        Log.d(TAG, "getDataList() end");
        
        return listItems;
    }
    
    /**
     * 获取数据的列表.
     * 
     * @param classID 分类ID
     * @return 列表
     */
    public List<ClassHistoryItem> getDataListByClassID(String classID) {
        Log.d(TAG, "getDataListByClassID() start");
        
        List<ClassHistoryItem> listItems = new ArrayList<ClassHistoryItem>();
        
        String selection = null;
        // A null or empty classID leaves selection null, so _getData receives no filter instead of
        // a match on an empty ID.
        if(classID != null && classID.length() > 0) {
            // 转义classID，防止SQL注入
            selection = "classID" + "=" + DatabaseUtils.sqlEscapeString(classID);
        }

        // classID is the primary key, so a non-empty ID yields at most one item.
        Cursor cursor = _getData(TABLE, selection);
        if(cursor != null) {
            
            int count = cursor.getCount();
            
            int classIDColumnIndex = cursor.getColumnIndex("classID");
            int channelIDColumnIndex = cursor.getColumnIndex("channelID");
            int lastPlayTimeColumnIndex = cursor.getColumnIndex("lastPlayTime");
            
            for(int i = 0; i < count; i++) {
                if(cursor.moveToPosition(i)) {
                    ClassHistoryItem classHistoryItem = new ClassHistoryItem();
                    
                    classHistoryItem.mClassID = cursor.getString(classIDColumnIndex);
                    classHistoryItem.mChannelID = cursor.getInt(channelIDColumnIndex);
                    classHistoryItem.mLastPlayTime = cursor.getLong(lastPlayTimeColumnIndex);
                    
                    listItems.add(classHistoryItem);
                }
            }
        } else {
            Log.e(TAG, "getDataListByClassID(): cursor is null!");
        }
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        Log.d(TAG, "getDataListByClassID() end");
        
        return listItems;
    }
    
    /**
     * 开启数据库操作.
     * 
     * @param context 上下文环境
     * @return 结果
     */
    public boolean open(Context context) {
        Log.d(TAG, "open() start");
        
        boolean bResult = false;
        
        if(context != null) {
            // This is the same database name as ChannelHistory, with a different table.
            bResult = _open(context, DATABASE);
            if(bResult) {
                // The table is created only if absent, so existing rows survive. bResult is true
                // only if both steps succeed.
                bResult = _createTable(SQL_CREATE_TABLE);
                if(!bResult) {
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
     * 更新数据库内容.
     * 
     * @param classID 分类ID
     * @param channelID 频道ID
     * @param lastPlayTime 最后观看时间
     * @return 结果
     */
    public boolean updateDataItem(String classID, int channelID, long lastPlayTime) {
        Log.d(TAG, "updateDataItem() start");
        
        boolean bResult = true;
        
        // A null or empty classID is rejected before any write and returns false, so this method
        // never stores an empty key.
        if(classID != null && classID.length() > 0) {
            ContentValues values = new ContentValues();
            values.put("classID", classID);
            values.put("channelID", channelID);
            values.put("lastPlayTime", lastPlayTime);
            
            long lResult = -1;
            
            // The insert runs first. A result of -1, such as for a classID that already has a row,
            // falls through to the update below.
            lResult = _insertData(TABLE, values);
            if(lResult == -1) {
                // The update matches the row whose classID equals the given one, replacing its
                // stored channel and last play time.
                lResult = _updateData(TABLE, values, "classID=?", new String[] { classID });
                // Unlike ChannelHistory, a successful insert keeps the result true, so true means
                // the row was written by either path. For example, the first and second calls for
                // class "a" both return true.
                if(lResult == -1) {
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
