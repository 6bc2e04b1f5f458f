/*
 * Stores a watch history in WatchedRecordTable of the same HistoryDatabase, one row per pair of
 * epgId and playinfoid, each stamped with the time it was last saved. open opens the database and
 * creates the table and must succeed before the other calls; close releases it. updateDataItem
 * saves a WatchedData by inserting and, when the insert is refused, updating the row with the same
 * key pair, which refreshes its collectionTime. getDataList reads all rows newest first,
 * getDataPoint reads one row by epgId, and the delete methods remove every row or rows matched by
 * collectionTime.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.WatchedData;

import java.util.ArrayList;
import java.util.List;

public class WatchedRecord extends SQLDatabase {
    private static final String TAG = WatchedRecord.class.getSimpleName();
    private static final String DATABASE = "HistoryDatabase";
    private static final String TABLE = "WatchedRecordTable";
    /**
     * The composite primary key lets one epgId hold several rows with different playinfoid values
     * and refuses a second insert of the same pair, which updateDataItem relies on. collectionTime
     * holds the millisecond stamp written on each save and is what deleteDataItems matches on.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE + "(epgId VARCHAR(10),"
            + "playinfoid VARCHAR(10),"
            + "datePoint VARCHAR(10), detailsId INTEGER,"
            + " playertype VARCHAR(10),"
            + " picurl VARCHAR(256), title VARCHAR(56), director VARCHAR(256),"
            + " actor VARCHAR(256), collectionTime LONG,"
            + " PRIMARY KEY(epgId,playinfoid)" + ");";
    
    public WatchedRecord() {
        Log.d(TAG, "WatchedRecord() start");
        Log.d(TAG, "WatchedRecord() end");
    }
    
    public void close() {
        Log.d(TAG, "close() start");
        _close();
        Log.d(TAG, "close() end");
    }
    
    public boolean deleteAllData() {
        Log.d(TAG, "deleteAllData() start");
        boolean result = false;
        // Null selection deletes every row of this table only; the search table in the same
        // database is untouched. -1 counts as failure.
        long retval = _deleteData(TABLE, null, null);
        if (retval != -1) {
            result = true;
        } else {
            Log.e(TAG, "deleteAllData(): _updateData() failed!");
        }
        Log.d(TAG, "deleteAllData() end");
        return result;
    }
    
    /**
     * Deletes rows whose collectionTime equals one of the given stamps, one delete call per entry.
     * Returns true if at least one call did not report -1, so an empty list returns false and a
     * mix of failures and successes returns true.
     */
    public boolean deleteDataItems(ArrayList<Long> time) {
        Log.d(TAG, "deleteDataItems() start");
        boolean result = false;
        for (int i = 0; i < time.size(); i++) {
            long retval = _deleteData(TABLE, "collectionTime=?",
                    new String[] {String.valueOf(time.get(i))});
            if (retval != -1) {
                result = true;
            } else {
                Log.e(TAG, "deleteDataItems(): _updateData() failed!");
            }
        }
        Log.d(TAG, "deleteDataItems() end");
        return result;
    }
    
    public List<WatchedData> getDataList() {
        Log.d(TAG, "getDataList() start");
        List<WatchedData> list = new ArrayList<WatchedData>();
        // Sorted by collectionTime descending, so the most recently saved item comes first: stamps
        // 300, 100 and 200 come back as 300, 200, 100.
        Cursor cursorTemp = _getDataLimit(TABLE, "collectionTime desc");
        if (cursorTemp != null) {
            // Column indexes are looked up once before the loop; playinfoid alone is looked up
            // again inside the loop for each row.
            int count = cursorTemp.getCount();
            int idColumn = cursorTemp.getColumnIndex("epgId");
            int datePointColumn = cursorTemp
                    .getColumnIndex("datePoint");
            int playerTypeColumn = cursorTemp
                    .getColumnIndex("playertype");
            int picUrlColumn = cursorTemp
                    .getColumnIndex("picurl");
            int titleColumn = cursorTemp
                    .getColumnIndex("title");
            int directorColumn = cursorTemp
                    .getColumnIndex("director");
            int actorColumn = cursorTemp.getColumnIndex("actor");
            int detailsIdColum = cursorTemp.getColumnIndex("detailsId");
            int collectionTimeColumn = cursorTemp
                    .getColumnIndex("collectionTime");
            // Each row becomes a new WatchedData with its title fields copied into mTitleData; a
            // position the cursor cannot move to is skipped rather than ending the loop.
            for (int i = 0; i < count; i++) {
                if (cursorTemp.moveToPosition(i)) {
                    WatchedData mWatchedData = new WatchedData();
                    String id = cursorTemp.getString(idColumn);
                    mWatchedData.mEpgId = id;
                    mWatchedData.mObjectId = cursorTemp
                            .getString(cursorTemp.getColumnIndex("playinfoid"));
                    String datePoint = cursorTemp.getString(datePointColumn);
                    mWatchedData.mDatePoint = datePoint;
                    int mDetailsId = cursorTemp.getInt(detailsIdColum);
                    mWatchedData.mDetailsId = mDetailsId;
                    String mType = cursorTemp.getString(playerTypeColumn);
                    mWatchedData.mTitleData.mType = mType;
                    String mPicurl = cursorTemp.getString(picUrlColumn);
                    mWatchedData.mTitleData.mPicurl = mPicurl;
                    String mTitle = cursorTemp.getString(titleColumn);
                    mWatchedData.mTitleData.mTitle = mTitle;
                    String mActor = cursorTemp.getString(actorColumn);
                    mWatchedData.mTitleData.mActor = mActor;
                    String mDirectors = cursorTemp
                            .getString(directorColumn);
                    mWatchedData.mTitleData.mDirectors = mDirectors;
                    long mCollectionTime = cursorTemp
                            .getLong(collectionTimeColumn);
                    mWatchedData.mCollectionTime = mCollectionTime;
                    list.add(mWatchedData);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }
        if ((cursorTemp != null) && !cursorTemp.isClosed()) {
            cursorTemp.close();
        }
        Log.d(TAG, "getDataList() end");
        return list;
    }
    
    /**
     * Returns the first row whose epgId matches, or null when none does. Because the key also
     * includes playinfoid, several rows can share an epgId and only the first one the cursor
     * yields is used. Unlike getDataList it does not read collectionTime, so mCollectionTime keeps
     * whatever value WatchedData starts with.
     */
    public WatchedData getDataPoint(String epgId) {
        Log.d(TAG, "getDataPoint() start");
        WatchedData mWatchedData = null;
        // sqlEscapeString quotes the value and doubles any inner quote, so it stays a single
        // literal in the selection.
        Cursor cursorTemp = _getData(TABLE, "epgId="
                + DatabaseUtils.sqlEscapeString(String.valueOf(epgId)));
        if ((cursorTemp != null) && (cursorTemp.getCount() > 0)) {
            int idColumn = cursorTemp.getColumnIndex("epgId");
            int objectIdColumn = cursorTemp
                    .getColumnIndex("playinfoid");
            int datePointColumn = cursorTemp
                    .getColumnIndex("datePoint");
            int playerTypeColumn = cursorTemp
                    .getColumnIndex("playertype");
            int picUrlColumn = cursorTemp
                    .getColumnIndex("picurl");
            int titleColumn = cursorTemp
                    .getColumnIndex("title");
            int directorColumn = cursorTemp
                    .getColumnIndex("director");
            int actorColumn = cursorTemp.getColumnIndex("actor");
            int detailsIdColum = cursorTemp.getColumnIndex("detailsId");
            mWatchedData = new WatchedData();
            // A new cursor sits before the first row, so it must be moved there before reading;
            // the count check above ensures a row exists.
            cursorTemp.moveToFirst();
            String id = cursorTemp.getString(idColumn);
            mWatchedData.mEpgId = id;
            String objectId = cursorTemp.getString(objectIdColumn);
            mWatchedData.mObjectId = objectId;
            String datePoint = cursorTemp.getString(datePointColumn);
            mWatchedData.mDatePoint = datePoint;
            int mDetailsId = cursorTemp.getInt(detailsIdColum);
            mWatchedData.mDetailsId = mDetailsId;
            String mType = cursorTemp.getString(playerTypeColumn);
            mWatchedData.mTitleData.mType = mType;
            String mPicurl = cursorTemp.getString(picUrlColumn);
            mWatchedData.mTitleData.mPicurl = mPicurl;
            String mTitle = cursorTemp.getString(titleColumn);
            mWatchedData.mTitleData.mTitle = mTitle;
            String mActor = cursorTemp.getString(actorColumn);
            mWatchedData.mTitleData.mActor = mActor;
            String mDirectors = cursorTemp.getString(directorColumn);
            mWatchedData.mTitleData.mDirectors = mDirectors;
        } else {
            Log.d(TAG, "cursor is null.");
        }
        if ((cursorTemp != null) && !cursorTemp.isClosed()) {
            cursorTemp.close();
        }
        Log.d(TAG, "getDataPoint() end");
        return mWatchedData;
    }
    
    /**
     * Opens the same HistoryDatabase name as SearchRecord; only the table created differs. Returns
     * false on a null context, a failed open or a failed table creation.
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
     * Writes every field of watchedData plus the current time as collectionTime, so each save
     * moves the item to the top of getDataList. Returns false only when both the insert and the
     * fallback update report -1.
     */
    public boolean updateDataItem(WatchedData watchedData) {
        Log.d(TAG, "updateDataItem() start");
        boolean result = true;
        long time;
        time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("epgId", watchedData.mEpgId);
        values.put("playinfoid", watchedData.mObjectId);
        values.put("datePoint", watchedData.mDatePoint);
        values.put("detailsId", watchedData.mDetailsId);
        values.put("playertype", watchedData.mTitleData.mType);
        values.put("picurl", watchedData.mTitleData.mPicurl);
        values.put("title", watchedData.mTitleData.mTitle);
        values.put("director", watchedData.mTitleData.mDirectors);
        values.put("actor", watchedData.mTitleData.mActor);
        values.put("collectionTime", time);
        // Insert fails when the record already exists; update it instead
        long retval = _insertData(TABLE, values);
        // Example: saving epgId 7 with playinfoid 3 a second time makes the insert fail on the
        // key, and the update then rewrites that row with the new datePoint and time.
        if (retval == -1) {
            retval = _updateData(TABLE, values, "epgId=? and playinfoid=?",
                    new String[] {watchedData.mEpgId,
                            watchedData.mObjectId});
            if (retval == -1) {
                Log.e(TAG, "updateDataItem(): _updateData() failed!");
                result = false;
            }
        }
        Log.d(TAG, "updateDataItem() end");
        return result;
    }
}
