/*
 * Stores collected program entries in the CollectionRecordTable of the HistoryDatabase file, with
 * one row per epgId, using the SQLDatabase helpers. A caller first calls open(context), which
 * opens the database and creates the table if it is absent. It then reads with getDataList, writes
 * with updateDataItem and removes rows with deleteAllData or deleteDataItems, and calls close() at
 * the end. The data methods work on the connection held in the base class, so they depend on open
 * having returned true. Each write stamps the current time, and reads return entries newest first
 * by that time.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.zalritix.istouch.client.screenmoving.data.CollectionData;

import java.util.ArrayList;
import java.util.List;

public class CollectionRecord extends SQLDatabase {
    private static final String TAG = CollectionRecord.class.getSimpleName();

    private static final String TABLE = "CollectionRecordTable";
    private static final String COLUMN_EPGID = "epgId";
    private static final String COLUMN_OBJECT_NAME = "objectName";
    private static final String COLUMN_OBJECT_TYPE = "objectType";
    private static final String COLUMN_OBJECT_TEXT = "objectText";
    private static final String COLUMN_DIRECTOR = "director";
    private static final String COLUMN_ACTOR = "actor";
    private static final String COLUMN_COLLECTION_TIME = "collectionTime";

    private static final String DATABASE = "HistoryDatabase";

    /**
     * epgId is the primary key, so a second insert with the same epgId fails and updateDataItem
     * falls back to an update. collectionTime holds System.currentTimeMillis() values and is the
     * sort key for getDataList.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "("
            + COLUMN_EPGID + " VARCHAR(10) PRIMARY KEY, "
            + COLUMN_OBJECT_NAME + " VARCHAR(30),"
            + COLUMN_OBJECT_TYPE + " VARCHAR(10), "
            + COLUMN_OBJECT_TEXT + " VARCHAR(256), "
            + COLUMN_DIRECTOR + " VARCHAR(256), "
            + COLUMN_ACTOR + " VARCHAR(256), "
            + COLUMN_COLLECTION_TIME + " LONG);";

    public CollectionRecord() {
        Log.d(TAG, "CollectionRecord() start");

        Log.d(TAG, "CollectionRecord() end");
    }

    public void close() {
        Log.d(TAG, "close() start");

        _close();

        Log.d(TAG, "close() end");
    }

    /**
     * A null where clause deletes every row. Success means the delete did not return -1, so an
     * empty table also gives true.
     */
    public boolean deleteAllData() {
        Log.d(TAG, "deleteAllData() start");
        boolean bResult = false;

        long lResult = _deleteData(TABLE, null, null);
        if (lResult != -1) {
            bResult = true;
        } else {
            Log.e(TAG, "deleteAllData(): _updateData() failed!");
        }

        Log.d(TAG, "deleteAllData() end");
        return bResult;
    }

    /**
     * Deletes one row per listed epgId, each in its own delete call. The result is true as soon as
     * any single delete returns something other than -1. An id that is not stored deletes 0 rows
     * and still counts as success, while an empty list returns false.
     */
    public boolean deleteDataItems(ArrayList<String> epgIDList) {
        Log.d(TAG, "deleteDataItems() start");
        boolean bResult = false;

        String[] epgIds = new String[epgIDList.size()];
        for (int i = 0; i < epgIDList.size(); i++) {
            epgIds[i] = epgIDList.get(i);

            long lResult = _deleteData(TABLE, COLUMN_EPGID + "=?", new String[] {
                epgIds[i]
            });
            if (lResult != -1) {
                bResult = true;
            } else {
                Log.e(TAG, "deleteDataItems(): _updateData() failed!");
            }
        }

        Log.d(TAG, "deleteDataItems() end");
        return bResult;
    }

    public List<CollectionData> getDataList() {
        Log.d(TAG, "getDataList() start");
        List<CollectionData> lstCollectionData = new ArrayList<CollectionData>();

        // This overload passes no limit, so every stored row comes back, with the most recently
        // collected entry first.
        Cursor cursor = _getDataLimit(TABLE, COLUMN_COLLECTION_TIME + " desc");
        if (cursor != null) {
            int nCount = cursor.getCount();
            int nEpgIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_EPGID);
            int nObjectNameIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_OBJECT_NAME);
            int nObjectTypeIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_OBJECT_TYPE);
            int nObjectTextIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_OBJECT_TEXT);
            int nDirectorIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_DIRECTOR);
            int nActorIndex = cursor.getColumnIndex(CollectionRecord.COLUMN_ACTOR);

            // Rows are read by absolute position, and a position the cursor cannot move to is
            // skipped rather than ending the loop.
            for (int i = 0; i < nCount; i++) {
                if (cursor.moveToPosition(i)) {
                    CollectionData collectionItem = new CollectionData();
                    collectionItem.mEpgId = cursor.getString(nEpgIndex);
                    // mObjectId is filled from the same epgId column, because the table has no
                    // separate object id column.
                    collectionItem.mObjectId = cursor.getString(nEpgIndex);
                    collectionItem.mObjectName = cursor.getString(nObjectNameIndex);
                    collectionItem.mObjectType = cursor.getString(nObjectTypeIndex);
                    collectionItem.mObjectText = cursor.getString(nObjectTextIndex);
                    // Each "%7c" in the stored actor and director strings becomes "|" on the way
                    // out, so "A%7cB" is returned as "A|B". updateDataItem writes these strings
                    // unchanged.
                    collectionItem.mActors = cursor.getString(nActorIndex);
                    if (collectionItem.mActors != null) {
                        collectionItem.mActors = collectionItem.mActors.replace("%7c", "|");
                    }
                    collectionItem.mDirectors = cursor.getString(nDirectorIndex);
                    if (collectionItem.mDirectors != null) {
                        collectionItem.mDirectors = collectionItem.mDirectors.replace("%7c", "|");
                    }

                    lstCollectionData.add(collectionItem);
                }
            }
        } else {
            Log.e(TAG, "getDataList(): cursor is null!");
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        Log.d(TAG, "getDataList() end");
        return lstCollectionData;
    }

    /**
     * Returns true only if both the database open and the CREATE TABLE IF NOT EXISTS succeed. A
     * null context returns false without touching the database.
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

    public boolean updateDataItem(CollectionData collectionData) {
        Log.d(TAG, "updateDataItem() start");
        boolean bResult = true;

        long currentTimeMS = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(COLUMN_EPGID, collectionData.mEpgId);
        values.put(COLUMN_OBJECT_NAME, collectionData.mObjectName);
        values.put(COLUMN_OBJECT_TYPE, collectionData.mObjectType);
        values.put(COLUMN_OBJECT_TEXT, collectionData.mObjectText);
        values.put(COLUMN_DIRECTOR, collectionData.mDirectors);
        values.put(COLUMN_ACTOR, collectionData.mActors);
        values.put(COLUMN_COLLECTION_TIME, currentTimeMS);

        // Insert is tried first. When a row with this epgId already exists, the insert returns -1
        // and the same values, including the new time, are written over that row, which moves it
        // to the top of getDataList. Only a failed update makes the result false.
        long lResult = _insertData(TABLE, values);
        if (lResult == -1) {
            lResult = _updateData(TABLE, values, COLUMN_EPGID + "=?", new String[] {
                collectionData.mEpgId
            });
            if (lResult == -1) {

                Log.e(TAG, "updateDataItem(): _updateData() failed!");
                bResult = false;
            }
        }

        Log.d(TAG, "updateDataItem() end");
        return bResult;
    }
}
