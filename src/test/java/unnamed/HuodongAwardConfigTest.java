package unnamed;

import static backend.TestBackend.idleUntil;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.loadConfig;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.midnight;
import static com.talrarel.earnmoney.huodong.HuodongTestSupport.publishConfig;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HuodongAwardConfigTest extends TestBackend {

    /** The remote config fills the empty table; a later remote period is added and periods over 6 days old dropped. */
    @Test
    public void refreshStoresRemotePeriodsAndDropsOldOnes() {
        String act = loadConfig(-12, 2);
        List<ActivityInfo> stored = AwardUtils.loadAwardConfigs();
        assertEquals(2, stored.size());
        assertEquals(act, stored.get(0).actId);
        assertEquals(9, stored.get(0).awards.size());
        assertEquals("LUCKY_BOX", stored.get(0).awards.get(8).id);

        publishConfig(-2, 1);
        boolean[] done = new boolean[1];
        AwardUtils.refreshAwardConfig(() -> done[0] = true);
        idleUntil(() -> done[0]);
        stored = AwardUtils.loadAwardConfigs();
        assertEquals(1, stored.size());
        assertEquals(midnight(-2), stored.get(0).actTime);
    }

    /** From the 5th period on, the period dates still count forward (no int overflow). */
    @Test
    public void laterPeriodsAreFound() {
        loadConfig(-26, 6);
        assertEquals(5, AwardUtils.findAwardIndex(0));
        assertEquals(midnight(-2), AwardUtils.getAwardTime(0));
        assertEquals(true, AwardUtils.isActivityOpen());
    }
}
