package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MC_DIR_ITEM.
*/
public class McDirItemDao extends AbstractDao<McDirItem, Long> {

    public static final String TABLENAME = "MC_DIR_ITEM";

    /**
     * Properties of entity McDirItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DirId = new Property(1, String.class, "dirId", false, "DIR_ID");
        public final static Property LogoUrl = new Property(2, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property DirName = new Property(3, String.class, "dirName", false, "DIR_NAME");
        public final static Property ParentDirId = new Property(4, String.class, "parentDirId", false, "PARENT_DIR_ID");
        public final static Property TimeStramp = new Property(5, String.class, "timeStramp", false, "TIME_STRAMP");
        public final static Property IsRead = new Property(6, Boolean.class, "isRead", false, "IS_READ");
    };


    public McDirItemDao(DaoConfig config) {
        super(config);
    }
    
    public McDirItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MC_DIR_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DIR_ID' TEXT UNIQUE," + // 1: dirId
                "'LOGO_URL' TEXT," + // 2: logoUrl
                "'DIR_NAME' TEXT," + // 3: dirName
                "'PARENT_DIR_ID' TEXT," + // 4: parentDirId
                "'TIME_STRAMP' TEXT," + // 5: timeStramp
                "'IS_READ' INTEGER);"); // 6: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MC_DIR_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, McDirItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String dirId = entity.getDirId();
        if (dirId != null) {
            stmt.bindString(2, dirId);
        }

        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(3, logoUrl);
        }

        String dirName = entity.getDirName();
        if (dirName != null) {
            stmt.bindString(4, dirName);
        }

        String parentDirId = entity.getParentDirId();
        if (parentDirId != null) {
            stmt.bindString(5, parentDirId);
        }

        String timeStramp = entity.getTimeStramp();
        if (timeStramp != null) {
            stmt.bindString(6, timeStramp);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(7, isRead ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public McDirItem readEntity(Cursor cursor, int offset) {
        McDirItem entity = new McDirItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, McDirItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDirId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDirName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentDirId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStramp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(McDirItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(McDirItem entity) {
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
