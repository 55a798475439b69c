/*
 * Maps StepRecordEntity objects to rows of the STEP_RECORD_ENTITY table for greenDAO, in the same
 * shape as the step-count DAO. The difference is that createTime here is a String stored in a TEXT
 * column. Schema methods create and drop the table. bindValues fills statement parameters 1 to 3
 * from id, count and createTime, and the readEntity overloads rebuild or refill an entity from
 * cursor columns offset+0 to offset+2. Properties lists the same three columns in the same order,
 * so its ordinals line up with the cursor indices.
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
import unnamed.StepRecordEntity;

public class StepRecordEntityDao extends AbstractDao<StepRecordEntity, Long> {

    public static final String TABLENAME = "STEP_RECORD_ENTITY";

    public StepRecordEntityDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        StringBuilder constraint = new StringBuilder("");

        // CREATE_TIME is TEXT, so any time format the caller chooses is stored verbatim. With no
        // IF NOT EXISTS, this must only run when the table does not exist yet.
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUNT\" INTEGER NOT NULL ," + // 1: count
                "\"CREATE_TIME\" TEXT);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        db.execSQL("DROP TABLE IF EXISTS \"STEP_RECORD_ENTITY\"");
    }

    @Override
    public void bindValues(DatabaseStatement stmt, StepRecordEntity entity) {
        // Clearing first keeps a previous entity's id or createTime from lingering when this
        // entity leaves those parameters unbound.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // count is a primitive and its column is NOT NULL, so it is always bound. An entity that
        // never set it stores 0.
        stmt.bindLong(2, entity.count);
 
        String createTime = entity.createTime;
        // A null createTime is left unbound and stored as NULL; both readEntity overloads map it
        // back to null.
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, StepRecordEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.count);
 
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepRecordEntity readEntity(Cursor cursor, int offset) {
        // Cursor offsets must follow the column order of createTable; a query with extra leading
        // columns passes a larger offset.
        StepRecordEntity entity = new StepRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // count
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepRecordEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.count = cursor.getInt(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(StepRecordEntity entity, long rowId) {
        // Writes the SQLite row id from the insert into the entity, for example rowId 7 makes
        // entity.id 7, so hasKey is true from then on.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepRecordEntity entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StepRecordEntity entity) {
        return entity.id != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity StepRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Count = new Property(1, int.class, "count", false, "COUNT");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }

}
