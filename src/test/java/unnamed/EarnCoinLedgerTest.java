/*
 * Tests the coin ledger and the activity config store against a fresh database. Each test first
 * resets the database singletons through EarnTestDb, then writes through the real managers. It
 * reads back either directly through the DAOs or through the lookup methods. The activity test
 * feeds a JSON array into remote config and lets AwardUtils parse it and store the rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.TestBackend;

import com.talrarel.earnmoney.db.greendao.CoinRecordEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The local greenDAO stores: the coin ledger and the activity-config store. */
@RunWith(RobolectricTestRunner.class)
public class EarnCoinLedgerTest extends TestBackend {

    @Test
    public void coinRecordsAreWrittenAndTheIdiomSumIsReadBack() {
        // Without clearing the singletons, the managers would keep the previous test's closed
        // database from another data folder.
        EarnTestDb.reset();
        CoinRecordManager ledger = CoinRecordManager.getInstance();
        ledger.addIdiomReward(30);
        ledger.addIdiomReward(20);
        ledger.addLuckyBagCoins(100);
        // Four rows with different sources: 30 and 20 as idiom rewards, 100 from the lucky bag,
        // and a -50 entry under source 514.
        ledger.recordCoins(-50, 514);

        assertEquals(4, ledger.coinRecordDao.loadAll().size());
        // Only the two idiom rewards count: 30 + 20 = 50. The lucky-bag 100 and the -50 withdrawal
        // are in other sources.
        assertEquals(50, ledger.getTotalCoinsFromSource516());
        CoinRecordEntity withdrawal = ledger.coinRecordDao.queryBuilder()
                .where(CoinRecordEntityDao.Properties.source.eq(514)).unique();
        assertEquals(-50, withdrawal.amount);
        // The assertion message is the stored value itself, so a failure shows the actual
        // createTime format.
        assertTrue(withdrawal.createTime, withdrawal.createTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void activityConfigsFromRemoteConfigAreStoredAndFoundByStartTime() {
        EarnTestDb.reset();
        long start = System.currentTimeMillis();
        // Two periods: A starts now with a chip count, ads, one award and rules; B starts
        // 432,000,000 ms (5 days) later with an empty award list.
        TestBackend.useRemoteConfig("activity_award_config", "[{\"act_time\":" + start + ",\"act_name\":\"A\",\"act_id\":\"a1\","
                + "\"chip_num\":9,\"ads\":{\"reward_video\":\"rv1\"},"
                + "\"awardsList\":[{\"award_id\":\"p1\",\"award_name\":\"手机\",\"award_ex_coin\":500}],"
                + "\"awardsRule\":{\"act_bkg\":\"#FF0000\"}},"
                + "{\"act_time\":" + (start + 432000000L) + ",\"act_name\":\"B\",\"act_id\":\"b1\",\"awardsList\":[]}]");
        // A null callback is passed because the test waits by idling the main looper instead.
        AwardUtils.refreshAwardConfig(null);
        shadowOf(Looper.getMainLooper()).idle();

        List<ActivityInfo> stored = ActivityRepository.getInstance().dao.loadAll();
        assertEquals(2, stored.size());
        ActivityInfo first = ActivityRepository.getInstance().findByActTime(start);
        assertEquals("a1", first.actId);
        assertEquals(9, first.chipNum);
        assertEquals("rv1", first.ads.rewardVideo);
        assertEquals("手机", first.awards.get(0).name);
        assertEquals("#FF0000", first.awardRules.actBackground);
        // The lookup matches only the exact start time; one millisecond later finds nothing.
        assertNull(ActivityRepository.getInstance().findByActTime(start + 1));
    }
}
