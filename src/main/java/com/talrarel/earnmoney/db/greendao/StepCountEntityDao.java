/*
 * Maps StepCountEntity objects to rows of the STEP_COUNT_ENTITY table for greenDAO. createTable
 * and dropTable manage the schema, and bindValues writes an entity's three fields into an insert
 * or update statement. readEntity and readKey turn cursor rows back into objects. All of these
 * share one fixed column order: _id at index 0, DAY_STEP_COUNT at 1 and CREATE_TIME at 2. These
 * bind as parameters 1 to 3 and match the ordinals in Properties. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity so later updates and deletes can find
 * it by key.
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
import unnamed.StepCountEntity;

public class StepCountEntityDao extends AbstractDao<StepCountEntity, Long> {

    public static final String TABLENAME = "STEP_COUNT_ENTITY";

    public StepCountEntityDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        StringBuilder constraint = new StringBuilder("");

        // Because constraint stays empty, no IF NOT EXISTS is added, so this must run only when
        // the table is absent, or execSQL fails. AUTOINCREMENT makes SQLite hand out ids that are
        // never reused after a delete.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_COUNT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAY_STEP_COUNT\" INTEGER NOT NULL ," + // 1: dayStepCount
                "\"CREATE_TIME\" INTEGER);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STEP_COUNT_ENTITY\"");
    }

    @Override
    public void bindValues(DatabaseStatement stmt, StepCountEntity entity) {
        // Bindings on a statement persist until cleared, so without this a null id or createTime
        // would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id stays unbound and so is NULL, which makes SQLite choose a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.dayStepCount);
 
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, StepCountEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.dayStepCount);
 
        Long createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepCountEntity readEntity(Cursor cursor, int offset) {
        // dayStepCount is read with getInt and no null check because its column is NOT NULL. The
        // other two columns turn SQL NULL into a null Long.
        StepCountEntity entity = new StepCountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dayStepCount
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepCountEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.dayStepCount = cursor.getInt(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(StepCountEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepCountEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StepCountEntity entity) {
        // Unlike getKey, this reads entity.id directly, so the caller must pass a non-null entity.
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity StepCountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DayStepCount = new Property(1, int.class, "dayStepCount", false, "DAY_STEP_COUNT");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
    }

}
