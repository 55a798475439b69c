/*
 * Maps ActivityInfo objects to and from rows of the ACTIVITYS_INFO SQLite table for the
 * AbstractDao base class, which drives inserts, updates and loads through these callbacks.
 * createTable and dropTable manage the schema. bindValues writes entity fields into a prepared
 * statement at 1-based positions, and the readEntity methods read them back from a cursor at
 * offset plus the matching property ordinal. The ads, awards and awardRules objects are stored as
 * JSON text: they are written through static toJson calls and parsed by the three converter
 * instances held in fields. The row id is the key, stays null until insert and is then stored in
 * dbId by updateKeyAfterInsert.
 */
package com.talrarel.earnmoney.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import unnamed.ActivityInfo;
import unnamed.AdsConfig;
import unnamed.AdsConfigConverter;
import unnamed.AwardItem;
import unnamed.AwardListConverter;
import unnamed.AwardRules;
import unnamed.AwardRulesConverter;
import unnamed.EarnMoneyDaoSession;

/**
 * DAO for table "ACTIVITYS_INFO".
 */
public class ActivitysInfoDao extends AbstractDao<ActivityInfo, Long> {

    /**
     * The schema statements below use their own quoted literals, so renaming the table means
     * changing createTable and dropTable as well.
     */
    public static final String TABLENAME = "ACTIVITYS_INFO";

    /**
     * These instances are used only when reading, where readEntity calls parseAds, parseAwards and
     * parseRules on them; bindValues uses the static toJson methods of the same classes instead.
     */
    private final AdsConfigConverter adsConverter = new AdsConfigConverter();
    private final AwardListConverter activityBeanListConverter = new AwardListConverter();
    private final AwardRulesConverter awardBeanConverter = new AwardRulesConverter();

    /**
     * Properties of entity ActivityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor column index minus offset and the bind position minus
         * one. Property names differ from the entity fields the mapping code uses: id is dbId,
         * times is actTime, activityBeanList is awards and awardBean is awardRules.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property times = new Property(1, long.class, "times", false, "TIMES");
        public final static Property actName = new Property(2, String.class, "actName", false, "ACT_NAME");
        public final static Property upActName = new Property(3, String.class, "upActName", false, "UP_ACT_NAME");
        public final static Property ads = new Property(4, String.class, "ads", false, "ADS");
        public final static Property coinStage = new Property(5, int.class, "coinStage", false, "COIN_STAGE");
        public final static Property chipNum = new Property(6, int.class, "chipNum", false, "CHIP_NUM");
        public final static Property actId = new Property(7, String.class, "actId", false, "ACT_ID");
        public final static Property activityBeanList = new Property(8, String.class, "activityBeanList", false, "ACTIVITY_BEAN_LIST");
        public final static Property awardBean = new Property(9, String.class, "awardBean", false, "AWARD_BEAN");
    }

    public ActivitysInfoDao(DaoConfig config, EarnMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db) {
        // The empty constraint adds nothing, so there is no IF NOT EXISTS and the statement fails
        // if the table already exists.
        String constraint = "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"ACTIVITYS_INFO\" (");
        // Primitive entity fields get NOT NULL INTEGER columns, and reference fields get nullable
        // TEXT columns.
        builder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"); // 0: id
        builder.append("\"TIMES\" INTEGER NOT NULL ,"); // 1: times
        builder.append("\"ACT_NAME\" TEXT,"); // 2: actName
        builder.append("\"UP_ACT_NAME\" TEXT,"); // 3: upActName
        builder.append("\"ADS\" TEXT,"); // 4: ads
        builder.append("\"COIN_STAGE\" INTEGER NOT NULL ,"); // 5: coinStage
        builder.append("\"CHIP_NUM\" INTEGER NOT NULL ,"); // 6: chipNum
        builder.append("\"ACT_ID\" TEXT,"); // 7: actId
        builder.append("\"ACTIVITY_BEAN_LIST\" TEXT,"); // 8: activityBeanList
        builder.append("\"AWARD_BEAN\" TEXT);"); // 9: awardBean
        db.execSQL(builder.toString());
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db) {
        // IF EXISTS turns this into a no-op when the table is absent.
        String sql = "DROP TABLE IF EXISTS \"ACTIVITYS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, ActivityInfo entity) {
        // Clearing is needed because a statement is reused across entities; each position skipped
        // below for a null field then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // A null dbId leaves position 1 NULL, so on insert SQLite picks the _id, which
        // updateKeyAfterInsert then copies back.
        Long id = entity.dbId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.actTime);
 
        String actName = entity.actName;
        if (actName != null) {
            stmt.bindString(3, actName);
        }
 
        String upActName = entity.upActName;
        if (upActName != null) {
            stmt.bindString(4, upActName);
        }
 
        // A null config leaves ADS NULL, and readEntity then returns null without calling the
        // parser.
        AdsConfig ads = entity.ads;
        if (ads != null) {
            stmt.bindString(5, AdsConfigConverter.toJson(ads));
        }
        // Primitive fields are always bound to match their NOT NULL columns, with the int values
        // widened to long.
        stmt.bindLong(6, entity.coinStage);
        stmt.bindLong(7, entity.chipNum);
 
        String actId = entity.actId;
        if (actId != null) {
            stmt.bindString(8, actId);
        }
 
        // An empty list has no JSON (toJson gives null) and is left NULL, like a null one.
        List<AwardItem> activityBeanList = entity.awards;
        if (activityBeanList != null && !activityBeanList.isEmpty()) {
            stmt.bindString(9, AwardListConverter.toJson(activityBeanList));
        }
 
        AwardRules awardBean = entity.awardRules;
        if (awardBean != null) {
            stmt.bindString(10, AwardRulesConverter.toJson(awardBean));
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ActivityInfo entity) {
        // This overload serves a raw Android SQLiteStatement and must keep the same positions and
        // null rules as the DatabaseStatement overload, or rows would differ depending on which
        // path wrote them.
        stmt.clearBindings();

        Long id = entity.dbId;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.actTime);
 
        String actName = entity.actName;
        if (actName != null) {
            stmt.bindString(3, actName);
        }
 
        String upActName = entity.upActName;
        if (upActName != null) {
            stmt.bindString(4, upActName);
        }
 
        AdsConfig ads = entity.ads;
        if (ads != null) {
            stmt.bindString(5, AdsConfigConverter.toJson(ads));
        }
        stmt.bindLong(6, entity.coinStage);
        stmt.bindLong(7, entity.chipNum);
 
        String actId = entity.actId;
        if (actId != null) {
            stmt.bindString(8, actId);
        }
 
        List<AwardItem> activityBeanList = entity.awards;
        if (activityBeanList != null && !activityBeanList.isEmpty()) {
            stmt.bindString(9, AwardListConverter.toJson(activityBeanList));
        }
 
        AwardRules awardBean = entity.awardRules;
        if (awardBean != null) {
            stmt.bindString(10, AwardRulesConverter.toJson(awardBean));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, which sits at offset itself; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ActivityInfo readEntity(Cursor cursor, int offset) {
        // Column indexes shift with offset: with offset 0, _id is column 0 and AWARD_BEAN is
        // column 9, and with offset 10 they are columns 10 and 19. Nullable columns are checked
        // with isNull first, so the JSON parsers never receive a missing value.
        ActivityInfo entity = new ActivityInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // times
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // actName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // upActName
                cursor.isNull(offset + 4) ? null : adsConverter.parseAds(cursor.getString(offset + 4)), // ads
                cursor.getInt(offset + 5), // coinStage
                cursor.getInt(offset + 6), // chipNum
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actId
                cursor.isNull(offset + 8) ? null : activityBeanListConverter.parseAwards(cursor.getString(offset + 8)), // activityBeanList
                cursor.isNull(offset + 9) ? null : awardBeanConverter.parseRules(cursor.getString(offset + 9)) // awardBean
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ActivityInfo entity, int offset) {
        // Overwrites every field of an existing object in place, in the same column order as the
        // constructor form above.
        entity.dbId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.actTime = cursor.getLong(offset + 1);
        entity.actName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.upActName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ads = cursor.isNull(offset + 4) ? null : adsConverter.parseAds(cursor.getString(offset + 4));
        entity.coinStage = cursor.getInt(offset + 5);
        entity.chipNum = cursor.getInt(offset + 6);
        entity.actId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // An awards list that was empty when written is stored as NULL, so it comes back here as
        // null rather than as an empty list.
        entity.awards = cursor.isNull(offset + 8) ? null : activityBeanListConverter.parseAwards(cursor.getString(offset + 8));
        entity.awardRules = cursor.isNull(offset + 9) ? null : awardBeanConverter.parseRules(cursor.getString(offset + 9));
     }

    /**
     * @inheritdoc
     */
    @Override
    public Long updateKeyAfterInsert(ActivityInfo entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, rowId is the same value as _id, and storing it
        // lets later updates and deletes find the row.
        entity.dbId = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(ActivityInfo entity) {
        if(entity != null) {
            return entity.dbId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityInfo entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null; false means
        // no id has been assigned yet.
        return entity.dbId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Final, so no subclass can mark these entities as read-only.
        return true;
    }
    
}
