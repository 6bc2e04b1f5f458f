package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table FLOW_EXCEED_MSG.
*/
public class FlowExceedMsgDao extends AbstractDao<FlowExceedMsg, Long> {

    public static final String TABLENAME = "FLOW_EXCEED_MSG";

    /**
     * Properties of entity FlowExceedMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgType = new Property(1, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Cellphone = new Property(2, String.class, "cellphone", false, "CELLPHONE");
        public final static Property LeftPercent = new Property(3, String.class, "leftPercent", false, "LEFT_PERCENT");
        public final static Property ProductId = new Property(4, String.class, "productId", false, "PRODUCT_ID");
        public final static Property UsedCount = new Property(5, String.class, "usedCount", false, "USED_COUNT");
        public final static Property TotalCount = new Property(6, String.class, "totalCount", false, "TOTAL_COUNT");
        public final static Property NoticeTime = new Property(7, Long.class, "noticeTime", false, "NOTICE_TIME");
        public final static Property ProductName = new Property(8, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property IsRead = new Property(9, String.class, "isRead", false, "IS_READ");
        public final static Property Resever1 = new Property(10, String.class, "resever1", false, "RESEVER1");
        public final static Property Resever2 = new Property(11, String.class, "resever2", false, "RESEVER2");
        public final static Property Resever3 = new Property(12, String.class, "resever3", false, "RESEVER3");
        public final static Property Resever4 = new Property(13, String.class, "resever4", false, "RESEVER4");
        public final static Property Resever5 = new Property(14, String.class, "resever5", false, "RESEVER5");
    };


    public FlowExceedMsgDao(DaoConfig config) {
        super(config);
    }
    
    public FlowExceedMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FLOW_EXCEED_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'MSG_TYPE' TEXT," + // 1: msgType
                "'CELLPHONE' TEXT," + // 2: cellphone
                "'LEFT_PERCENT' TEXT," + // 3: leftPercent
                "'PRODUCT_ID' TEXT," + // 4: productId
                "'USED_COUNT' TEXT," + // 5: usedCount
                "'TOTAL_COUNT' TEXT," + // 6: totalCount
                "'NOTICE_TIME' INTEGER," + // 7: noticeTime
                "'PRODUCT_NAME' TEXT," + // 8: productName
                "'IS_READ' TEXT," + // 9: isRead
                "'RESEVER1' TEXT," + // 10: resever1
                "'RESEVER2' TEXT," + // 11: resever2
                "'RESEVER3' TEXT," + // 12: resever3
                "'RESEVER4' TEXT," + // 13: resever4
                "'RESEVER5' TEXT);"); // 14: resever5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FLOW_EXCEED_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FlowExceedMsg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(2, msgType);
        }

        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(3, cellphone);
        }

        String leftPercent = entity.getLeftPercent();
        if (leftPercent != null) {
            stmt.bindString(4, leftPercent);
        }

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(5, productId);
        }

        String usedCount = entity.getUsedCount();
        if (usedCount != null) {
            stmt.bindString(6, usedCount);
        }

        String totalCount = entity.getTotalCount();
        if (totalCount != null) {
            stmt.bindString(7, totalCount);
        }

        Long noticeTime = entity.getNoticeTime();
        if (noticeTime != null) {
            stmt.bindLong(8, noticeTime);
        }

        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(9, productName);
        }

        String isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindString(10, isRead);
        }

        String resever1 = entity.getResever1();
        if (resever1 != null) {
            stmt.bindString(11, resever1);
        }

        String resever2 = entity.getResever2();
        if (resever2 != null) {
            stmt.bindString(12, resever2);
        }

        String resever3 = entity.getResever3();
        if (resever3 != null) {
            stmt.bindString(13, resever3);
        }

        String resever4 = entity.getResever4();
        if (resever4 != null) {
            stmt.bindString(14, resever4);
        }

        String resever5 = entity.getResever5();
        if (resever5 != null) {
            stmt.bindString(15, resever5);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FlowExceedMsg readEntity(Cursor cursor, int offset) {
        FlowExceedMsg entity = new FlowExceedMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FlowExceedMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellphone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLeftPercent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsedCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalCount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNoticeTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setProductName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResever1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResever2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResever3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResever4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setResever5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FlowExceedMsg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FlowExceedMsg entity) {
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
