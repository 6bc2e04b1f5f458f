package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LIFE_MODULE.
*/
public class LifeModuleDao extends AbstractDao<LifeModule, Long> {

    public static final String TABLENAME = "LIFE_MODULE";

    /**
     * Properties of entity LifeModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Moduleid = new Property(1, String.class, "moduleid", false, "MODULEID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property Discount = new Property(5, String.class, "discount", false, "DISCOUNT");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Weburl = new Property(7, String.class, "weburl", false, "WEBURL");
        public final static Property Imageurl = new Property(8, String.class, "imageurl", false, "IMAGEURL");
        public final static Property Order = new Property(9, Integer.class, "order", false, "ORDER");
        public final static Property Optime = new Property(10, String.class, "optime", false, "OPTIME");
        public final static Property IsDesktop = new Property(11, String.class, "isDesktop", false, "IS_DESKTOP");
        public final static Property IsNew = new Property(12, String.class, "isNew", false, "IS_NEW");
        public final static Property IsLocal = new Property(13, String.class, "isLocal", false, "IS_LOCAL");
        public final static Property Extra2 = new Property(14, String.class, "extra2", false, "EXTRA2");
        public final static Property Extra3 = new Property(15, String.class, "extra3", false, "EXTRA3");
        public final static Property Extra4 = new Property(16, String.class, "extra4", false, "EXTRA4");
        public final static Property Extra5 = new Property(17, String.class, "extra5", false, "EXTRA5");
        public final static Property Extra6 = new Property(18, String.class, "extra6", false, "EXTRA6");
    };


    public LifeModuleDao(DaoConfig config) {
        super(config);
    }
    
    public LifeModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LIFE_MODULE' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MODULEID' TEXT UNIQUE," + // 1: moduleid
                "'NAME' TEXT," + // 2: name
                "'DESC' TEXT," + // 3: desc
                "'STATUS' TEXT," + // 4: status
                "'DISCOUNT' TEXT," + // 5: discount
                "'TYPE' TEXT," + // 6: type
                "'WEBURL' TEXT," + // 7: weburl
                "'IMAGEURL' TEXT," + // 8: imageurl
                "'ORDER' INTEGER," + // 9: order
                "'OPTIME' TEXT," + // 10: optime
                "'IS_DESKTOP' TEXT," + // 11: isDesktop
                "'IS_NEW' TEXT," + // 12: isNew
                "'IS_LOCAL' TEXT," + // 13: isLocal
                "'EXTRA2' TEXT," + // 14: extra2
                "'EXTRA3' TEXT," + // 15: extra3
                "'EXTRA4' TEXT," + // 16: extra4
                "'EXTRA5' TEXT," + // 17: extra5
                "'EXTRA6' TEXT);"); // 18: extra6
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIFE_MODULE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LifeModule entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String moduleid = entity.getModuleid();
        if (moduleid != null) {
            stmt.bindString(2, moduleid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }

        String discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindString(6, discount);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }

        String weburl = entity.getWeburl();
        if (weburl != null) {
            stmt.bindString(8, weburl);
        }

        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(9, imageurl);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(10, order);
        }

        String optime = entity.getOptime();
        if (optime != null) {
            stmt.bindString(11, optime);
        }

        String isDesktop = entity.getIsDesktop();
        if (isDesktop != null) {
            stmt.bindString(12, isDesktop);
        }

        String isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindString(13, isNew);
        }

        String isLocal = entity.getIsLocal();
        if (isLocal != null) {
            stmt.bindString(14, isLocal);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(15, extra2);
        }

        String extra3 = entity.getExtra3();
        if (extra3 != null) {
            stmt.bindString(16, extra3);
        }

        String extra4 = entity.getExtra4();
        if (extra4 != null) {
            stmt.bindString(17, extra4);
        }

        String extra5 = entity.getExtra5();
        if (extra5 != null) {
            stmt.bindString(18, extra5);
        }

        String extra6 = entity.getExtra6();
        if (extra6 != null) {
            stmt.bindString(19, extra6);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LifeModule readEntity(Cursor cursor, int offset) {
        LifeModule entity = new LifeModule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18)
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LifeModule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModuleid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiscount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeburl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageurl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrder(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOptime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDesktop(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsNew(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsLocal(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtra2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtra3(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra4(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra5(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtra6(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LifeModule entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LifeModule entity) {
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
