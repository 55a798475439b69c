/*
 * Maps CheckInRecordEntity objects to rows of the CHECK_IN_RECORD_ENTITY SQLite table for the
 * AbstractDao base class. The table has an auto-increment _id, a FLAG text column with a UNIQUE
 * constraint, an integer TYPE and a CREATE_TIME string. bindValues writes fields at 1-based
 * positions, and readEntity reads them back at offset plus the ordinal. The id is filled in after
 * insert by updateKeyAfterInsert.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.CheckInRecordEntity;
import unnamed.EarnMoneyDaoSession;

/**
 * DAO for table "CHECK_IN_RECORD_ENTITY".
 */
public class CheckInRecordEntityDao extends AbstractDao<CheckInRecordEntity, Long> {

    public static final String TABLENAME = "CHECK_IN_RECORD_ENTITY";

    /**
     * Properties of entity CheckInRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 equal the bind positions minus one and the cursor columns minus
         * offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property flag = new Property(1, String.class, "flag", false, "FLAG");
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property createTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }


    public CheckInRecordEntityDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // Without IF NOT EXISTS, calling this when the table is already present throws.
        String constraint = "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"CHECK_IN_RECORD_ENTITY\" (");
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        // UNIQUE makes an insert fail with a constraint error when another row already has the
        // same non-null flag. SQLite allows any number of NULL flags, so an entity with a null
        // flag is never rejected by this column.
        builder.append("\"FLAG\" TEXT UNIQUE ,"); // 1: flag
        builder.append("\"TYPE\" INTEGER NOT NULL ,"); // 2: type
        builder.append("\"CREATE_TIME\" TEXT);"); // 3: createTime
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        // Safe to call on a database where the table was never created, because of IF EXISTS.
        String sql = "DROP TABLE IF EXISTS \"CHECK_IN_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, CheckInRecordEntity entity) {
        // Clearing first ensures that a null flag or createTime is written as NULL, not as the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        // An unbound id lets SQLite choose _id on insert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String flag = entity.flag;
        if (flag != null) {
            stmt.bindString(2, flag);
        }
        // type is a primitive and is always bound, which matches its NOT NULL column.
        stmt.bindLong(3, entity.type);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, CheckInRecordEntity entity) {
        // Must stay in step with the DatabaseStatement overload, with the same positions and the
        // same null checks.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String flag = entity.flag;
        if (flag != null) {
            stmt.bindString(2, flag);
        }
        stmt.bindLong(3, entity.type);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CheckInRecordEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, flag comes from column 1 and createTime from column 3. createTime comes
        // back exactly as the text that was stored, with no parsing.
        CheckInRecordEntity entity = new CheckInRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // flag
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CheckInRecordEntity entity, int offset) {
        // Fills an existing object in place, with the same indexes as the constructor form.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.flag = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.getInt(offset + 2);
        entity.createTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(CheckInRecordEntity entity, long rowId) {
        // rowId equals the new _id because _id is an INTEGER PRIMARY KEY.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CheckInRecordEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CheckInRecordEntity entity) {
        // Dereferences entity, so it must not be null.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
