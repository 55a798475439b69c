package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ShellUserStoreTest {

    @BeforeClass
    public static void backend() {
        TestBackend.useLocalBackend();
    }

    @Test
    public void keepsTheUserAndTheBalances() {
        PrefsUtils.putString("user_info", null);
        assertNull(UserStore.loadUser());
        User user = new User();
        user.userId = "u-1";
        user.wechatOpenId = "wx-1";
        UserStore.saveUser(user);
        assertEquals("u-1", UserStore.loadUser().userId);
        assertEquals("wx-1", UserStore.loadUser().wechatOpenId);

        UserStore.updateCoinAndCash(12345, 1.23f);
        assertEquals(12345, UserStore.getCoin());
        assertEquals(1.23f, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getFloat("user_cash", 0f), 0f);
    }

    @Test
    public void dayFormatTellsDaysApart() {
        Calendar morning = Calendar.getInstance();
        morning.set(2024, Calendar.MARCH, 5, 0, 10);
        Calendar evening = Calendar.getInstance();
        evening.set(2024, Calendar.MARCH, 5, 23, 50);
        String day = DateUtils.formatMillis(morning.getTimeInMillis(), DateUtils.dateFormat);
        assertEquals("2024-03-05", day);
        assertEquals(day, DateUtils.formatMillis(evening.getTimeInMillis(), DateUtils.dateFormat));
        assertNotEquals(day, DateUtils.formatMillis(evening.getTimeInMillis() + 20 * 60 * 1000L, DateUtils.dateFormat));
    }
}
