/*
 * Records when each channel was last played, in ChannelHistoryTable of HistoryDatabase keyed by
 * channelID, using the inherited SQLDatabase helpers. open must succeed before the other calls,
 * because it opens the database and creates the table if it is missing. updateDataItem inserts a
 * row or falls back to updating the existing one. The two readers copy cursor rows into
 * ChannelHistoryItem objects, close the cursor, and return an empty list when no cursor comes
 * back. close releases the database through _close.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChannelHistory extends SQLDatabase {
    
    /** Tag of debug. (常量) */
    private static final String TAG = ChannelHistory.class.getSimpleName();
    
    /** Name of database. (常量) */
    private static final String DATABASE = "HistoryDatabase";
    /** Name of table. (常量) */
    private static final String TABLE = "ChannelHistoryTable";
    
    /** Quantity limit. (常量) */
    private static final String LIMIT = "6";

    /** SQL to create table. (常量) */
    private static final String SQL_CREATE_TABLE =

        "CREATE TABLE IF NOT EXISTS ChannelHistoryTable(channelID INTEGER PRIMARY KEY, lastPlayTime LONG);";
    
    /**
     * 频道历史项定义.
     * 
     */
    public static class ChannelHistoryItem {
        
        /** Channel ID of item. (变量) */
        public int mChannelID = -1;
        
        /** Channel UUID of item. (变量) */
        public String mChannelUUID = null;
        
        /** Last play time of item. (变量) */
        public long mLastPlayTime = -1;
    }
    
    /**
     * 构造方法.
     */
    public ChannelHistory() {
        Log.d(TAG, "ChannelHistory() start");
        Log.d(TAG, "ChannelHistory() end");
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
    public List<ChannelHistoryItem> getDataList() {
        Log.d(TAG, "getDataList() start");
        
        List<ChannelHistoryItem> listItems = new ArrayList<ChannelHistoryItem>();
        
        // Orders by lastPlayTime descending and passes LIMIT ("6") to _getDataLimit, so the most
        // recently played channels come first.
        Cursor cursor = _getDataLimit(TABLE, LIMIT, "lastPlayTime" + " desc");
        if(cursor != null) {
            
            int count = cursor.getCount();
            
            // Indexes are resolved once before the loop; both names are columns declared in
            // SQL_CREATE_TABLE.
            int channelIDColumnIndex = cursor.getColumnIndex("channelID");
            int lastPlayTimeColumnIndex = cursor.getColumnIndex("lastPlayTime");
            
            for(int i = 0; i < count; i++) {
                // A position that cannot be reached is skipped rather than ending the loop.
                if(cursor.moveToPosition(i)) {
                    // mChannelUUID is not stored in the table, so it stays null in every item
                    // built here.
                    ChannelHistoryItem channelHistoryItem = new ChannelHistoryItem();
                    
                    channelHistoryItem.mChannelID = cursor.getInt(channelIDColumnIndex);
                    channelHistoryItem.mLastPlayTime = cursor.getLong(lastPlayTimeColumnIndex);
                    
                    listItems.add(channelHistoryItem);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }
        
        // The items hold copied primitive values, so the list stays valid after the cursor closes.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        Log.d(TAG, "getDataList() end");
        
        return listItems;
    }
    
    /**
     * 获取数据的列表.
     * 
     * @param channelID 频道ID
     * @return 列表
     */
    public List<ChannelHistoryItem> getDataListByChannelID(int channelID) {
        Log.d(TAG, "getDataListByChannelID() start");
        
        List<ChannelHistoryItem> listItems = new ArrayList<ChannelHistoryItem>();
        
        // The int is concatenated into the WHERE clause. Because channelID is the primary key, the
        // list holds zero or one item.
        Cursor cursor = _getData(TABLE, "channelID" + "=" + channelID);
        if(cursor != null) {
            
            int count = cursor.getCount();
            
            int channelIDColumnIndex = cursor.getColumnIndex("channelID");
            int lastPlayTimeColumnIndex = cursor.getColumnIndex("lastPlayTime");
            
            for(int i = 0; i < count; i++) {
                if(cursor.moveToPosition(i)) {
                    ChannelHistoryItem channelHistoryItem = new ChannelHistoryItem();
                    
                    channelHistoryItem.mChannelID = cursor.getInt(channelIDColumnIndex);
                    channelHistoryItem.mLastPlayTime = cursor.getLong(lastPlayTimeColumnIndex);
                    
                    listItems.add(channelHistoryItem);
                }
            }
        } else {
            Log.e(TAG, "getDataListByChannelID(): cursor is null!");
        }
        
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        
        Log.d(TAG, "getDataListByChannelID() end");
        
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
            // ClassHistory opens the same database name. CREATE TABLE IF NOT EXISTS keeps earlier
            // rows across repeated opens.
            bResult = _open(context, DATABASE);
            if(bResult) {
                // bResult ends true only when both the open and the table creation succeed.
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
     * @param channelID 频道ID
     * @param lastPlayTime 最后观看时间
     * @return 仅在更新已有记录成功时为true
     */
    public boolean updateDataItem(int channelID, long lastPlayTime) {
        boolean bResult = true;
        Log.d(TAG, "updateDataItem() start");
        ContentValues values = new ContentValues();
        values.put("channelID", channelID);
        values.put("lastPlayTime", lastPlayTime);
        
        long lResult = -1;
        
        // The insert runs first. A result of -1 is treated as a failed insert, such as a channelID
        // that already has a row, and the row with that channelID is then updated with the new
        // time.
        lResult = _insertData(TABLE, values);
        if(lResult == -1) {
            lResult = _updateData(TABLE, values, "channelID=?", new String[] { String.valueOf(channelID) });
            // Only -1 from _updateData counts as failure; any other value, including zero, leaves
            // the result true.
            if(lResult == -1) {
                Log.e(TAG, "updateDataItem(): _updateData() failed!");
                bResult = false;
            }
        } else {
            // A successful insert returns false, so true means an existing row was updated. For
            // example, the first play of channel 5 returns false and a second play returns true.
            bResult = false;
        }
        
        Log.d(TAG, "updateDataItem() end");
        
        return bResult;
    }
    
}
