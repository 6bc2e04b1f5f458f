/*
 * Maps GoldStealTarget objects to the GOLD_STEAL_TARGET SQLite table for greenDAO's AbstractDao.
 * Static helpers create and drop the table; bindValues copies an entity into a prepared insert or
 * update statement, the readEntity pair and readKey turn a cursor row back into an entity or its
 * key, and updateKeyAfterInsert copies the new row id into the entity. All of them rely on one
 * fixed column order, 0 for _id up to 10 for RESEVER3, matching the Properties ordinals.
 */
package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table GOLD_STEAL_TARGET.
*/
public class GoldStealTargetDao extends AbstractDao<GoldStealTarget, Long> {

    public static final String TABLENAME = "GOLD_STEAL_TARGET";

    /**
     * Properties of entity GoldStealTarget.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column position used when reading a cursor; statement binding uses
         * ordinal plus one, because SQLite parameters start at 1, so CONTACT_NUMBER at ordinal 2
         * is read at offset + 2 and bound at index 3. The true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Contact_id = new Property(1, int.class, "contact_id", false, "CONTACT_ID");
        public final static Property Contact_number = new Property(2, String.class, "contact_number", false, "CONTACT_NUMBER");
        public final static Property Self_number = new Property(3, String.class, "self_number", false, "SELF_NUMBER");
        public final static Property Contact_name = new Property(4, String.class, "contact_name", false, "CONTACT_NAME");
        public final static Property Left_count = new Property(5, String.class, "left_count", false, "LEFT_COUNT");
        public final static Property Geted_flow = new Property(6, Double.class, "geted_flow", false, "GETED_FLOW");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property Resever1 = new Property(8, String.class, "resever1", false, "RESEVER1");
        public final static Property Resever2 = new Property(9, String.class, "resever2", false, "RESEVER2");
        public final static Property Resever3 = new Property(10, String.class, "resever3", false, "RESEVER3");
    }


    public GoldStealTargetDao(DaoConfig config) {
        super(config);
    }
    
    public GoldStealTargetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS 'GOLD_STEAL_TARGET' (...),
        // which does nothing when the table already exists; false makes an existing table an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'GOLD_STEAL_TARGET' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'CONTACT_ID' INTEGER NOT NULL ," + // 1: contact_id
                "'CONTACT_NUMBER' TEXT NOT NULL UNIQUE ," + // 2: contact_number
                "'SELF_NUMBER' TEXT," + // 3: self_number
                "'CONTACT_NAME' TEXT," + // 4: contact_name
                "'LEFT_COUNT' TEXT," + // 5: left_count
                "'GETED_FLOW' REAL," + // 6: geted_flow
                "'TIME' INTEGER," + // 7: time
                "'RESEVER1' TEXT," + // 8: resever1
                "'RESEVER2' TEXT," + // 9: resever2
                "'RESEVER3' TEXT);"); // 10: resever3
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GOLD_STEAL_TARGET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GoldStealTarget entity) {
        // Nullable fields below are skipped when null rather than bound, so clearing first turns
        // every skipped parameter into NULL instead of leaving the value from a previously bound
        // entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Contact id and number are bound unconditionally to match their NOT NULL columns;
        // bindString throws on a null number.
        stmt.bindLong(2, entity.getContact_id());
        stmt.bindString(3, entity.getContact_number());
 
        String self_number = entity.getSelf_number();
        if (self_number != null) {
            stmt.bindString(4, self_number);
        }
 
        String contact_name = entity.getContact_name();
        if (contact_name != null) {
            stmt.bindString(5, contact_name);
        }
 
        String left_count = entity.getLeft_count();
        if (left_count != null) {
            stmt.bindString(6, left_count);
        }
 
        Double geted_flow = entity.getGeted_flow();
        if (geted_flow != null) {
            stmt.bindDouble(7, geted_flow);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }
 
        String resever1 = entity.getResever1();
        if (resever1 != null) {
            stmt.bindString(9, resever1);
        }
 
        String resever2 = entity.getResever2();
        if (resever2 != null) {
            stmt.bindString(10, resever2);
        }
 
        String resever3 = entity.getResever3();
        if (resever3 != null) {
            stmt.bindString(11, resever3);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is _id; offset lets this entity's columns start after other columns in the same
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GoldStealTarget readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which equals the column order; only contact_id
        // and contact_number are read without an isNull check, matching their NOT NULL columns.
        GoldStealTarget entity = new GoldStealTarget( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // contact_id
            cursor.getString(offset + 2), // contact_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // self_number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contact_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // left_count
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // geted_flow
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // resever1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // resever2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // resever3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoldStealTarget entity, int offset) {
        // Fills an existing instance in place instead of creating one, overwriting every field,
        // including setting nullable ones back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContact_id(cursor.getInt(offset + 1));
        entity.setContact_number(cursor.getString(offset + 2));
        entity.setSelf_number(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContact_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLeft_count(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGeted_flow(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setResever1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setResever2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResever3(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GoldStealTarget entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GoldStealTarget entity) {
        // A null entity gives a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
