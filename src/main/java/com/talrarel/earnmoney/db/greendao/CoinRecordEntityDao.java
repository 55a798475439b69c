/*
 * Maps CoinRecordEntity objects to rows of the COIN_RECORD_ENTITY SQLite table for the AbstractDao
 * base class. Each row holds an auto-increment _id, integer SOURCE and AMOUNT columns that may not
 * be NULL, and a nullable CREATE_TIME string. bindValues writes these at 1-based positions,
 * readEntity reads them at offset plus the ordinal, and updateKeyAfterInsert records the id SQLite
 * assigns.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.CoinRecordEntity;
import unnamed.EarnMoneyDaoSession;

/**
 * DAO for table "COIN_RECORD_ENTITY".
 */
public class CoinRecordEntityDao extends AbstractDao<CoinRecordEntity, Long> {

    public static final String TABLENAME = "COIN_RECORD_ENTITY";

    /**
     * Properties of entity CoinRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal of each property equals its bind position minus one and its cursor column
         * minus offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property source = new Property(1, int.class, "source", false, "SOURCE");
        public final static Property amount = new Property(2, int.class, "amount", false, "AMOUNT");
        public final static Property createTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }


    public CoinRecordEntityDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // With an empty constraint the CREATE TABLE lacks IF NOT EXISTS and fails if the table
        // exists.
        String constraint = "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"COIN_RECORD_ENTITY\" (");
        // Leaving _id NULL on insert makes SQLite assign a fresh id that is never reused, because
        // of AUTOINCREMENT.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"SOURCE\" INTEGER NOT NULL ,"); // 1: source
        builder.append("\"AMOUNT\" INTEGER NOT NULL ,"); // 2: amount
        builder.append("\"CREATE_TIME\" TEXT);"); // 3: createTime
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"COIN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, CoinRecordEntity entity) {
        // Clearing keeps a null id or createTime from inheriting the previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // source and amount are ints and are always bound, widened to long, to satisfy their NOT
        // NULL columns.
        stmt.bindLong(2, entity.source);
        stmt.bindLong(3, entity.amount);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, CoinRecordEntity entity) {
        // Same mapping as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.source);
        stmt.bindLong(3, entity.amount);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CoinRecordEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, source is column 1 and amount is column 2. These are read without isNull
        // because the schema forbids NULL there, and only id and createTime can come back null.
        CoinRecordEntity entity = new CoinRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // source
            cursor.getInt(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CoinRecordEntity entity, int offset) {
        // Overwrites all four fields of an existing object using the same column indexes.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.source = cursor.getInt(offset + 1);
        entity.amount = cursor.getInt(offset + 2);
        entity.createTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(CoinRecordEntity entity, long rowId) {
        // rowId is the _id SQLite assigned, since _id is an INTEGER PRIMARY KEY.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CoinRecordEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CoinRecordEntity entity) {
        // Requires a non-null entity; a null id means the record has not been inserted.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
