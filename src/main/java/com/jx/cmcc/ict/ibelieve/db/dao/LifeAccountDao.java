package com.jx.cmcc.ict.ibelieve.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table LIFE_ACCOUNT.
*/
public class LifeAccountDao extends AbstractDao<LifeAccount, Long> {

    public static final String TABLENAME = "LIFE_ACCOUNT";

    /**
     * Properties of entity LifeAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Pubsysid = new Property(2, String.class, "pubsysid", false, "PUBSYSID");
        public final static Property Pubsysname = new Property(3, String.class, "pubsysname", false, "PUBSYSNAME");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Balance = new Property(6, String.class, "balance", false, "BALANCE");
        public final static Property Charge = new Property(7, String.class, "charge", false, "CHARGE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
    };


    public LifeAccountDao(DaoConfig config) {
        super(config);
    }
    
    public LifeAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LIFE_ACCOUNT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'ACCOUNT' TEXT," + // 1: account
                "'PUBSYSID' TEXT," + // 2: pubsysid
                "'PUBSYSNAME' TEXT," + // 3: pubsysname
                "'CITY' TEXT," + // 4: city
                "'TYPE' TEXT," + // 5: type
                "'BALANCE' TEXT," + // 6: balance
                "'CHARGE' TEXT," + // 7: charge
                "'NAME' TEXT);"); // 8: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIFE_ACCOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LifeAccount entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String pubsysid = entity.getPubsysid();
        if (pubsysid != null) {
            stmt.bindString(3, pubsysid);
        }

        String pubsysname = entity.getPubsysname();
        if (pubsysname != null) {
            stmt.bindString(4, pubsysname);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(5, city);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(7, balance);
        }

        String charge = entity.getCharge();
        if (charge != null) {
            stmt.bindString(8, charge);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LifeAccount readEntity(Cursor cursor, int offset) {
        LifeAccount entity = new LifeAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LifeAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPubsysid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPubsysname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBalance(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCharge(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LifeAccount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LifeAccount entity) {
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
