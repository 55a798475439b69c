/*
 * Lazily created singleton that takes the coin record DAO from DatabaseManager's session. It
 * inserts coin records tagged with a source code and reports each one to analytics. It can also
 * sum the stored amounts for source code 516.
 */
package unnamed;

import android.database.Cursor;

import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;

public class CoinRecordManager {
    private EarnMoneyDaoSession daoSession;
    public CoinRecordEntityDao coinRecordDao;
    private static volatile CoinRecordManager instance = null;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * sure only one instance is built under concurrent first calls.
     */
    public static CoinRecordManager getInstance() {
        if (instance == null) {
            synchronized (CoinRecordManager.class) {
                if (instance == null) {
                    instance = new CoinRecordManager();
                }
            }
        }
        return instance;
    }

    private CoinRecordManager() {
        // The DAO is captured once, so this relies on DatabaseManager's session already existing
        // at the first getInstance call.
        daoSession = DatabaseManager.getInstance().daoSession;
        coinRecordDao = daoSession.coinRecordEntityDao;
    }

    public final int getTotalCoinsFromSource516() {
        int totalCoins = 0;

        String sql = "select sum(AMOUNT) as allCoin from COIN_RECORD_ENTITY where SOURCE =" + String.valueOf("'516'");

        Cursor cursor = null;
        try {
            cursor = coinRecordDao.getDatabase().rawQuery(sql, new String[0]);

            if (cursor != null && cursor.moveToFirst()) {
                totalCoins = cursor.getInt(0);
            }
        } catch (Exception e) {
            // Any query failure is only printed, and the method then returns 0.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalCoins;
    }

    public final void addActivityBonus(int amount) {
        recordCoins(amount, 505);
    }

    public final void addLuckyBagCoins(int amount) {
        recordCoins(amount, 517);
    }

    public final void addIdiomReward(int amount) {
        recordCoins(amount, 516);
    }

    public final void addNewbieGift(int amount) {
        recordCoins(amount, 506);
    }

    /**
     * Inserts a record stamped with the server date string, then sends analytics. Analytics
     * exceptions are swallowed after the insert, so they cannot undo or block it.
     */
    public final void recordCoins(int amount, int source) {
        CoinRecordEntity coinRecord = new CoinRecordEntity();
        coinRecord.amount = amount;
        coinRecord.createTime = ServerTimeSync.getServerDateString();
        coinRecord.source = source;
        coinRecordDao.insertOrReplace(coinRecord);

        try {
            AnalyticsHub.getInstance().trackIntEvent(CoinRecordEntity.describeSource(source), amount);
            // Only positive amounts reach CoinTracker; zero and negative amounts, such as
            // deductions, go to AnalyticsHub alone.
            if (amount > 0) {
                CoinTracker.trackCoinGain(amount, CoinRecordEntity.describeSource(source));
            }
        } catch (Exception ignored) {
        }
    }
}
