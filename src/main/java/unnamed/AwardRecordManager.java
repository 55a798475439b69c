/*
 * Lazily creates one shared manager that takes its award-record DAO from the database manager's
 * session, and writes award records through saveRecord.
 */
package unnamed;

import com.talrarel.earnmoney.db.greendao.AwardRecordDao;

public final class AwardRecordManager {
    private EarnMoneyDaoSession daoSession = DatabaseManager.getInstance().daoSession;
    /**
     * Read once when the singleton is built, so it reflects the session DatabaseManager holds at
     * that moment.
     */
    public AwardRecordDao awardRecordDao = daoSession.awardRecordDao;

    private static volatile AwardRecordManager instance;

    /**
     * Double-checked locking on the volatile field: the unlocked null check skips the lock after
     * creation, and the second check inside stops two racing threads from both constructing.
     */
    public static AwardRecordManager getInstance() {
        if (instance == null) {
            synchronized (CoinRecordManager.class) {
                if (instance == null) {
                    instance = new AwardRecordManager();
                }
            }
        }
        return instance;
    }

    private AwardRecordManager() {
    }

    /**
     * Stamps the record with the current time and always stores type 2. insertOrReplace
     * overwrites any row with the same key.
     */
    public final void saveRecord(int days, int times, String awardsName) {
        AwardRecord record = new AwardRecord();
        record.datelong = System.currentTimeMillis();
        record.days = days;
        record.times = times;
        record.awardsName = awardsName;
        record.type = 2;
        awardRecordDao.insertOrReplace(record);
    }
}
