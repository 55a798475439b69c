/*
 * Maps AwardRecord objects to rows of the AWARD_RECORD SQLite table for the AbstractDao base
 * class, which calls these methods during inserts, updates and loads. Five of the six columns are
 * primitive and NOT NULL, and only AWARDS_NAME may hold NULL. bindValues writes values at 1-based
 * positions, readEntity reads them back at offset plus the property ordinal, and the _id key stays
 * null until updateKeyAfterInsert fills it after the insert.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.AwardRecord;
import unnamed.EarnMoneyDaoSession;

/**
 * DAO for table "AWARD_RECORD".
 */
public class AwardRecordDao extends AbstractDao<AwardRecord, Long> {

    public static final String TABLENAME = "AWARD_RECORD";

    /**
     * Properties of entity AwardRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 match the bind positions 1 to 6 and the cursor columns offset+0 to
         * offset+5.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property datelong = new Property(1, long.class, "datelong", false, "DATELONG");
        public final static Property days = new Property(2, int.class, "days", false, "DAYS");
        public final static Property times = new Property(3, int.class, "times", false, "TIMES");
        public final static Property awardsName = new Property(4, String.class, "awardsName", false, "AWARDS_NAME");
        public final static Property type = new Property(5, int.class, "type", false, "TYPE");
    }


    public AwardRecordDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db) {
        // With the constraint empty there is no IF NOT EXISTS, so a second call on the same
        // database fails.
        String constraint = "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"AWARD_RECORD\" (");
        // AUTOINCREMENT lets SQLite assign the id when _id is bound as NULL, and it never reuses
        // the id of a deleted row.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"DATELONG\" INTEGER NOT NULL ,"); // 1: datelong
        builder.append("\"DAYS\" INTEGER NOT NULL ,"); // 2: days
        builder.append("\"TIMES\" INTEGER NOT NULL ,"); // 3: times
        builder.append("\"AWARDS_NAME\" TEXT,"); // 4: awardsName
        builder.append("\"TYPE\" INTEGER NOT NULL );"); // 5: type
        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db) {
        String sql = "DROP TABLE IF EXISTS \"AWARD_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, AwardRecord entity) {
        // Reused statements keep old values unless cleared; after clearing, an id or awardsName
        // that is skipped stays NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // datelong, days, times and type are primitives, so they are always bound, as their NOT
        // NULL columns require.
        stmt.bindLong(2, entity.datelong);
        stmt.bindLong(3, entity.days);
        stmt.bindLong(4, entity.times);
 
        String awardsName = entity.awardsName;
        if (awardsName != null) {
            stmt.bindString(5, awardsName);
        }
        stmt.bindLong(6, entity.type);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, AwardRecord entity) {
        // This overload for a raw SQLiteStatement must stay identical to the one above in
        // positions and null handling.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.datelong);
        stmt.bindLong(3, entity.days);
        stmt.bindLong(4, entity.times);
 
        String awardsName = entity.awardsName;
        if (awardsName != null) {
            stmt.bindString(5, awardsName);
        }
        stmt.bindLong(6, entity.type);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; NULL gives a null key, which marks a row without
        // an id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AwardRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, datelong is column 1 and type is column 5. Only id and awardsName are
        // checked for NULL, because the schema forbids NULL in the others.
        AwardRecord entity = new AwardRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // datelong
            cursor.getInt(offset + 2), // days
            cursor.getInt(offset + 3), // times
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // awardsName
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AwardRecord entity, int offset) {
        // Refreshes an existing object field by field, using the same indexes as the constructor
        // form.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.datelong = cursor.getLong(offset + 1);
        entity.days = cursor.getInt(offset + 2);
        entity.times = cursor.getInt(offset + 3);
        entity.awardsName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.type = cursor.getInt(offset + 5);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(AwardRecord entity, long rowId) {
        // rowId is the new row's _id, because an INTEGER PRIMARY KEY column is the rowid.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AwardRecord entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AwardRecord entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.id != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
