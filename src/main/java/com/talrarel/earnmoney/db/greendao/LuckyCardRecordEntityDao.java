/*
 * Maps LuckyCardRecordEntity objects to rows of the LUCKY_CARD_RECORD_ENTITY SQLite table for the
 * AbstractDao base class. A row holds only an auto-increment _id, a CARD_ID integer that may not
 * be NULL and a nullable CREATE_TIME string. bindValues writes them at positions 1 to 3,
 * readEntity reads them at offset to offset+2, and updateKeyAfterInsert stores the id SQLite
 * assigns on insert.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.EarnMoneyDaoSession;
import unnamed.LuckyCardRecordEntity;

/**
 * DAO for table "LUCKY_CARD_RECORD_ENTITY".
 */
public class LuckyCardRecordEntityDao extends AbstractDao<LuckyCardRecordEntity, Long> {

    public static final String TABLENAME = "LUCKY_CARD_RECORD_ENTITY";

    /**
     * Properties of entity LuckyCardRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the bind positions 1 to 3 and the cursor columns offset to
         * offset+2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property cardId = new Property(1, int.class, "cardId", false, "CARD_ID");
        public final static Property createTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }


    public LuckyCardRecordEntityDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // No IF NOT EXISTS is added, so this throws if the table is already there.
        String constraint = "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"LUCKY_CARD_RECORD_ENTITY\" (");
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"CARD_ID\" INTEGER NOT NULL ,"); // 1: cardId
        builder.append("\"CREATE_TIME\" TEXT);"); // 2: createTime
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // IF EXISTS makes this harmless when the table is missing.
        String sql = "DROP TABLE IF EXISTS \"LUCKY_CARD_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, LuckyCardRecordEntity entity) {
        // Clearing stops a null id or createTime from keeping the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // cardId is an int, so it is always bound, as its NOT NULL column requires.
        stmt.bindLong(2, entity.cardId);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, LuckyCardRecordEntity entity) {
        // This raw SQLiteStatement overload has to match the DatabaseStatement one position for
        // position.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.cardId);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LuckyCardRecordEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, cardId is column 1 and createTime is column 2. cardId is read without
        // isNull because its column cannot be NULL.
        LuckyCardRecordEntity entity = new LuckyCardRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LuckyCardRecordEntity entity, int offset) {
        // Refreshes an existing object in place, using the constructor's column order.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.cardId = cursor.getInt(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(LuckyCardRecordEntity entity, long rowId) {
        // The rowId from the insert is the new _id, because _id is an INTEGER PRIMARY KEY.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LuckyCardRecordEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LuckyCardRecordEntity entity) {
        // Dereferences entity, so callers must pass a non-null object.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
