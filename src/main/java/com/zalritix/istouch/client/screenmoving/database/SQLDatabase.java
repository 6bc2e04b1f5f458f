/*
 * Wraps one SQLiteDatabase connection for its subclasses and gives them protected helpers to open,
 * create tables, query, insert, update, delete and close. _open must succeed before the other
 * helpers are used, because it sets mDatabase, which they all rely on, and _close clears it again.
 * The helpers report failure by return value: query helpers return null, write helpers return -1
 * and the boolean helpers return false, and caught exceptions are printed. Inserts into tables
 * named ChannelHistoryTable or WatchedRecordTable first look for an existing key and skip the
 * insert when one is found.
 */
package com.zalritix.istouch.client.screenmoving.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Locale;

public class SQLDatabase {
    private static final String TAG = SQLDatabase.class.getSimpleName();

    /**
     * The single connection used by every helper. It is null before _open, after a failed open and
     * after _close.
     */
    private SQLiteDatabase mDatabase = null;

    public SQLDatabase() {
        Log.d(TAG, "SQLDatabase() start");

        Log.d(TAG, "SQLDatabase() end");
    }

    /**
     * Closes the connection only if it is still open, because _createTable may already have closed
     * it. The reference is then dropped, so a later _open starts fresh.
     */
    protected void _close() {
        Log.d(TAG, "_close() start");

        if (null != mDatabase) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }

            mDatabase = null;
        } else {
            Log.e(TAG, "_close(): mDatabase is null");
        }

        Log.d(TAG, "_close() end");
    }

    /**
     * Runs the given SQL statement once, which the subclasses use for CREATE TABLE IF NOT EXISTS.
     * On an SQL error it closes the connection and returns false, so the subclass open() reports
     * failure.
     */
    protected boolean _createTable(String execSql) {
        Log.d(TAG, "_createTable() start");
        boolean bResult = false;

        if (null != execSql) {
            if (null != mDatabase) {
                try {
                    mDatabase.execSQL(execSql);
                    bResult = true;
                } catch (SQLException e) {
                    e.printStackTrace();
                    mDatabase.close();
                }
            } else {
                Log.e(TAG, "_createTable(): mDatabase is null");
            }
        } else {
            Log.e(TAG, "_createTable(): execSql is null");
        }

        Log.d(TAG, "_createTable() end");
        return bResult;
    }

    /**
     * Returns the number of deleted rows, or 0 when nothing matched. If mDatabase is null, the
     * call throws inside the try and -1 is returned.
     */
    protected long _deleteData(String strTable, String whereClause, String[] whereArgs) {
        Log.d(TAG, "_deleteData() start");
        long lResult = -1;

        if (null != strTable && strTable.length() > 0) {
            try {
                lResult = mDatabase.delete(strTable, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "_deleteData(): table or data is null");
        }

        Log.d(TAG, "_deleteData() end result = " + lResult);
        return lResult;
    }

    /**
     * The caller must close the returned cursor. A null cursor means the table name was empty or
     * the query threw.
     */
    protected Cursor _getData(String strTable) {
        Log.d(TAG, "_getData() start");
        Cursor cursor = null;

        if (null != strTable && strTable.length() > 0) {
            try {
                cursor = mDatabase.query(strTable, null, null, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {
            Log.e(TAG, "_getData(): table is null");
        }

        Log.d(TAG, "_getData() end");
        return cursor;
    }

    /**
     * selection is used as the WHERE clause exactly as given, with no bound arguments, so callers
     * build the full condition themselves.
     */
    protected Cursor _getData(String strTable, String selection) {
        Log.d(TAG, "_getData() start");
        Cursor cursor = null;

        if (null != strTable && strTable.length() > 0) {
            try {
                cursor = mDatabase.query(strTable, null, selection, null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {
            Log.e(TAG, "_getData(): table is null");
        }

        Log.d(TAG, "_getData() end");
        return cursor;
    }

    protected Cursor _getDataLimit(String strTable, String orderBy) {
        Log.d(TAG, "_getData() start");
        Cursor cursor = null;

        if (null != strTable && strTable.length() > 0) {
            try {
                // A null limit returns every row in orderBy order. The next overload passes a
                // LIMIT string such as "10" instead.
                cursor = mDatabase.query(strTable, null, null, null, null, null, orderBy, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {
            Log.e(TAG, "_getData(): table is null");
        }

        Log.d(TAG, "_getData() end");
        return cursor;
    }

    protected Cursor _getDataLimit(String strTable, String nLimit, String orderBy) {
        Log.d(TAG, "_getData() start");
        Cursor cursor = null;

        if (null != strTable && strTable.length() > 0) {
            try {
                cursor = mDatabase.query(strTable, null, null, null, null, null, orderBy, nLimit);
            } catch (Exception e) {
                e.printStackTrace();
                if (null != cursor && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {
            Log.e(TAG, "_getData(): table is null");
        }

        Log.d(TAG, "_getData() end");
        return cursor;
    }

    /**
     * Returns the new row ID or -1. SQLiteDatabase.insert reports a constraint failure as -1
     * rather than throwing, so -1 also covers a primary-key clash, and the subclasses use that to
     * switch to an update.
     */
    protected long _insertData(String strTable, ContentValues values) {
        Log.d(TAG, "_insertData() start");
        long lResult = -1;

        if (null != strTable && strTable.length() > 0 && values.size() > 0) {
            if (null != mDatabase && null != values && values.size() > 0) {
                Log.i(TAG, "table=" + strTable);
                // Channel and watched records are only inserted when no row with the same key exists yet
                if (strTable.equalsIgnoreCase("ChannelHistoryTable")) {
                    // The lookup uses the channelID taken from values. When a matching row exists,
                    // lResult stays -1, so the caller sees the same result as for a key clash.
                    Cursor mCursor = mDatabase.query(strTable, new String[] {
                        "channelID"
                    }, "channelID = ?",
                            new String[] {
                                values.getAsString("channelID")
                            }, null, null, null);
                    if (mCursor == null || mCursor.getCount() == 0) {
                        lResult = mDatabase.insert(strTable, null, values);
                    }
                    if (mCursor != null) {
                        mCursor.close();
                    }
                } else if (strTable.equalsIgnoreCase("WatchedRecordTable")) {
                    // The same existence check as above, keyed on epgId instead.
                    Cursor mCursor = mDatabase.query(strTable, new String[] {
                        "epgId"
                    }, "epgId = ?",
                            new String[] {
                                values.getAsString("epgId")
                            }, null, null, null);
                    if (mCursor == null || mCursor.getCount() == 0) {
                        lResult = mDatabase.insert(strTable, null, values);
                    }
                    if (mCursor != null) {
                        mCursor.close();
                    }
                } else {
                    // All other tables, including those of the subclasses shown, go straight to
                    // insert and rely on their primary keys to reject duplicates.
                    lResult = mDatabase.insert(strTable, null, values);
                }
            } else {
                Log.e(TAG, "_insertData(): mDatabase is null");
            }
        } else {
            Log.e(TAG, "_insertData(): table or data is null");
        }

        Log.d(TAG, "_insertData() end");
        return lResult;
    }

    protected boolean _open(Context context, String db) {
        Log.d(TAG, "_open() start");
        boolean bResult = false;

        if (null != context && null != db && db.length() > 0) {
            try {
                // Opens or creates the named database file in the app's database directory. On
                // every successful open, the locale is set to the device default, locking is
                // enabled and the schema version is set to 1.
                mDatabase = context.openOrCreateDatabase(db,
                        SQLiteDatabase.CREATE_IF_NECESSARY, null);
                if (mDatabase != null) {
                    mDatabase.setLocale(Locale.getDefault());
                    mDatabase.setLockingEnabled(true);
                    mDatabase.setVersion(1);

                    bResult = true;
                } else {
                    Log.e(TAG, "_open(): openOrCreateDatabase() failed.");
                }
            } catch (SQLException e) {
                e.printStackTrace();
                // Clearing the field after a failure means later helpers see no open connection.
                mDatabase = null;
            }
        } else {
            Log.e(TAG, "_open(): context or db is null");
        }

        Log.d(TAG, "_open() end");
        return bResult;
    }

    /**
     * Returns the number of rows changed, or 0 when the where clause matches nothing. It returns
     * -1 for a missing table or empty values and when the update throws, and callers treat only -1
     * as failure.
     */
    protected long _updateData(String strTable, ContentValues values, String whereClause,
            String[] whereArgs) {
        Log.d(TAG, "_updateData() start");
        long lResult = -1;

        if (null != strTable && strTable.length() > 0 && null != values && values.size() > 0) {
            try {
                lResult = mDatabase.update(strTable, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "_updateData(): table or data is null");
        }

        Log.d(TAG, "_updateData() end");
        return lResult;
    }

}
