package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table IM_CONTACT_ITEM.
*/
public class ImContactItemDao extends AbstractDao<ImContactItem, Long> {

    public static final String TABLENAME = "IM_CONTACT_ITEM";

    /**
     * Properties of entity ImContactItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortLetters = new Property(1, String.class, "sortLetters", false, "SORT_LETTERS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property IsAdded = new Property(5, Boolean.class, "isAdded", false, "IS_ADDED");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Level = new Property(7, String.class, "level", false, "LEVEL");
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property ApplyMes = new Property(9, String.class, "applyMes", false, "APPLY_MES");
        public final static Property Area = new Property(10, String.class, "area", false, "AREA");
        public final static Property ApplyTime = new Property(11, String.class, "applyTime", false, "APPLY_TIME");
        public final static Property ApplyExpireTime = new Property(12, String.class, "applyExpireTime", false, "APPLY_EXPIRE_TIME");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(14, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Extra1 = new Property(15, String.class, "extra1", false, "EXTRA1");
        public final static Property Extra2 = new Property(16, String.class, "extra2", false, "EXTRA2");
        public final static Property Extra3 = new Property(17, String.class, "extra3", false, "EXTRA3");
        public final static Property Extra4 = new Property(18, String.class, "extra4", false, "EXTRA4");
    };


    public ImContactItemDao(DaoConfig config) {
        super(config);
    }
    
    public ImContactItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'IM_CONTACT_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'SORT_LETTERS' TEXT," + // 1: sortLetters
                "'NAME' TEXT," + // 2: name
                "'PHONE_NUMBER' TEXT," + // 3: phoneNumber
                "'AVATAR' TEXT," + // 4: avatar
                "'IS_ADDED' INTEGER," + // 5: isAdded
                "'REMARK' TEXT," + // 6: remark
                "'LEVEL' TEXT," + // 7: level
                "'STATE' INTEGER," + // 8: state
                "'APPLY_MES' TEXT," + // 9: applyMes
                "'AREA' TEXT," + // 10: area
                "'APPLY_TIME' TEXT," + // 11: applyTime
                "'APPLY_EXPIRE_TIME' TEXT," + // 12: applyExpireTime
                "'STATUS' TEXT," + // 13: status
                "'CREATE_TIME' TEXT," + // 14: createTime
                "'EXTRA1' TEXT," + // 15: extra1
                "'EXTRA2' TEXT," + // 16: extra2
                "'EXTRA3' TEXT," + // 17: extra3
                "'EXTRA4' TEXT);"); // 18: extra4
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'IM_CONTACT_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImContactItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(2, sortLetters);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        Boolean isAdded = entity.getIsAdded();
        if (isAdded != null) {
            stmt.bindLong(6, isAdded ? 1l: 0l);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }

        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }

        String applyMes = entity.getApplyMes();
        if (applyMes != null) {
            stmt.bindString(10, applyMes);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(11, area);
        }

        String applyTime = entity.getApplyTime();
        if (applyTime != null) {
            stmt.bindString(12, applyTime);
        }

        String applyExpireTime = entity.getApplyExpireTime();
        if (applyExpireTime != null) {
            stmt.bindString(13, applyExpireTime);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(16, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(17, extra2);
        }

        String extra3 = entity.getExtra3();
        if (extra3 != null) {
            stmt.bindString(18, extra3);
        }

        String extra4 = entity.getExtra4();
        if (extra4 != null) {
            stmt.bindString(19, extra4);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImContactItem readEntity(Cursor cursor, int offset) {
        ImContactItem entity = new ImContactItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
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
    public void readEntity(Cursor cursor, ImContactItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortLetters(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsAdded(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setApplyMes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setArea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setApplyTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setApplyExpireTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtra1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExtra3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setExtra4(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ImContactItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ImContactItem entity) {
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
