/*
 * greenDAO master for schema version 2, covering seven entity tables. Registering each DAO class
 * fills the shared daoConfigMap. Sessions are built from that map and share this master's
 * database. createAllTables and dropAllTables issue the per-table DDL, and OpenHelper runs
 * createAllTables only when a database is first created.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talrarel.earnmoney.db.greendao.ActivitysInfoDao;
import com.talrarel.earnmoney.db.greendao.AwardRecordDao;
import com.talrarel.earnmoney.db.greendao.CheckInRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.LuckyCardRecordEntityDao;
import com.talrarel.earnmoney.db.greendao.StepCountEntityDao;
import com.talrarel.earnmoney.db.greendao.StepRecordEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class EarnMoneyDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to the base master. Raising it makes SQLiteOpenHelper
     * call upgrade handling, and OpenHelper does not override that here.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db) {
        // The same seven DAOs must appear here, in dropAllTables, and in the constructor
        // registration.
        AwardRecordDao.createTable(db);
        ActivitysInfoDao.createTable(db);
        StepRecordEntityDao.createTable(db);
        CheckInRecordEntityDao.createTable(db);
        CoinRecordEntityDao.createTable(db);
        LuckyCardRecordEntityDao.createTable(db);
        StepCountEntityDao.createTable(db);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db) {
        AwardRecordDao.dropTable(db);
        ActivitysInfoDao.dropTable(db);
        StepRecordEntityDao.dropTable(db);
        CheckInRecordEntityDao.dropTable(db);
        CoinRecordEntityDao.dropTable(db);
        LuckyCardRecordEntityDao.dropTable(db);
        StepCountEntityDao.dropTable(db);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // A null cursor factory makes the platform use its default cursors.
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database file has no schema yet, so an existing database
            // never gets tables added here.
            createAllTables(db);
        }
    }

    public EarnMoneyDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface and delegates to the
        // private constructor.
        this(new StandardDatabase(db));
    }

    private EarnMoneyDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap. EarnMoneyDaoSession clones configs from
        // that map by class, so a DAO missing here would make that lookup return null and the
        // clone throw.
        registerDaoClass(AwardRecordDao.class);
        registerDaoClass(ActivitysInfoDao.class);
        registerDaoClass(StepRecordEntityDao.class);
        registerDaoClass(CheckInRecordEntityDao.class);
        registerDaoClass(CoinRecordEntityDao.class);
        registerDaoClass(LuckyCardRecordEntityDao.class);
        registerDaoClass(StepCountEntityDao.class);
    }

    @Override
    public final AbstractDaoSession newSession() {
        return newDaoSession();
    }

    public final EarnMoneyDaoSession newDaoSession() {
        // Session identity scope caches loaded entities per session, so repeated loads of one key
        // in a session return the same object.
        return new EarnMoneyDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public final AbstractDaoSession newSession(IdentityScopeType type) {
        // Lets callers choose the scope, for example None to skip entity caching.
        return new EarnMoneyDaoSession(db, type, daoConfigMap);
    }

}
