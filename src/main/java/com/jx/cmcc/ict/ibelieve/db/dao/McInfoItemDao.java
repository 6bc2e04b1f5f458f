package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MC_INFO_ITEM.
*/
public class McInfoItemDao extends AbstractDao<McInfoItem, Long> {

    public static final String TABLENAME = "MC_INFO_ITEM";

    /**
     * Properties of entity McInfoItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InfoId = new Property(1, String.class, "infoId", false, "INFO_ID");
        public final static Property InfoTitle = new Property(2, String.class, "infoTitle", false, "INFO_TITLE");
        public final static Property InfoContent = new Property(3, String.class, "infoContent", false, "INFO_CONTENT");
        public final static Property InfoDesc = new Property(4, String.class, "infoDesc", false, "INFO_DESC");
        public final static Property DirId = new Property(5, String.class, "dirId", false, "DIR_ID");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UrlType = new Property(7, String.class, "urlType", false, "URL_TYPE");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property LogoUrl = new Property(9, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property CarryData = new Property(10, String.class, "carryData", false, "CARRY_DATA");
        public final static Property TimeStramp = new Property(11, String.class, "timeStramp", false, "TIME_STRAMP");
        public final static Property IsRead = new Property(12, Boolean.class, "isRead", false, "IS_READ");
        public final static Property IsDelete = new Property(13, Boolean.class, "isDelete", false, "IS_DELETE");
    };


    public McInfoItemDao(DaoConfig config) {
        super(config);
    }
    
    public McInfoItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MC_INFO_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'INFO_ID' TEXT UNIQUE," + // 1: infoId
                "'INFO_TITLE' TEXT," + // 2: infoTitle
                "'INFO_CONTENT' TEXT," + // 3: infoContent
                "'INFO_DESC' TEXT," + // 4: infoDesc
                "'DIR_ID' TEXT," + // 5: dirId
                "'CREATE_TIME' TEXT," + // 6: createTime
                "'URL_TYPE' TEXT," + // 7: urlType
                "'URL' TEXT," + // 8: url
                "'LOGO_URL' TEXT," + // 9: logoUrl
                "'CARRY_DATA' TEXT," + // 10: carryData
                "'TIME_STRAMP' TEXT," + // 11: timeStramp
                "'IS_READ' INTEGER," + // 12: isRead
                "'IS_DELETE' INTEGER);"); // 13: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MC_INFO_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, McInfoItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindString(2, infoId);
        }

        String infoTitle = entity.getInfoTitle();
        if (infoTitle != null) {
            stmt.bindString(3, infoTitle);
        }

        String infoContent = entity.getInfoContent();
        if (infoContent != null) {
            stmt.bindString(4, infoContent);
        }

        String infoDesc = entity.getInfoDesc();
        if (infoDesc != null) {
            stmt.bindString(5, infoDesc);
        }

        String dirId = entity.getDirId();
        if (dirId != null) {
            stmt.bindString(6, dirId);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }

        String urlType = entity.getUrlType();
        if (urlType != null) {
            stmt.bindString(8, urlType);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }

        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(10, logoUrl);
        }

        String carryData = entity.getCarryData();
        if (carryData != null) {
            stmt.bindString(11, carryData);
        }

        String timeStramp = entity.getTimeStramp();
        if (timeStramp != null) {
            stmt.bindString(12, timeStramp);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(13, isRead ? 1l: 0l);
        }

        Boolean isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindLong(14, isDelete ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public McInfoItem readEntity(Cursor cursor, int offset) {
        McInfoItem entity = new McInfoItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0,
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, McInfoItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInfoContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfoDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDirId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrlType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCarryData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimeStramp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsRead(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsDelete(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(McInfoItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(McInfoItem entity) {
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
